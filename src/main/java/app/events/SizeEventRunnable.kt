package app.events

import app.player.PlayerController
import app.vpn.bridge.DelegateAdapter

/** Tells the player's listener, on the listener executor, what the adapter [owner] received; one role. */
class SizeEventRunnable(private val owner: DelegateAdapter, private val width: Int, private val height: Int, private val kind: Int) : Runnable {
    override fun run() {
        (owner.delegate as PlayerController).listener?.onSizeChanged(owner, width, height)
    }
}
