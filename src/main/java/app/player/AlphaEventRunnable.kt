package app.player

import app.vpn.bridge.DelegateAdapter

/** Tells the player's listener, on the listener executor, what the adapter [owner] received; one role. */
class AlphaEventRunnable(private val owner: DelegateAdapter, private val alpha: Float, private val kind: Int) : Runnable {
    override fun run() {
        (owner.delegate as PlayerController).listener?.onAlphaChanged(owner, alpha)
    }
}
