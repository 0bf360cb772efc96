package app.player

import app.vpn.bridge.DelegateAdapter

/** Tells the player's listener, on the listener executor, what the adapter [owner] received; one role. */
class RefreshRunnable(private val owner: DelegateAdapter, private val kind: Int) : Runnable {
    override fun run() {
        (owner.delegate as PlayerController).listener?.onRefresh(owner)
    }
}
