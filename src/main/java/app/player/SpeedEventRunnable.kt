package app.player

import app.vpn.bridge.DelegateAdapter

/** Tells the player's listener, on the listener executor, what the adapter [owner] received; one role. */
class SpeedEventRunnable(private val owner: DelegateAdapter, private val speed: Long, private val b: Boolean, private val kind: Int) : Runnable {
    override fun run() {
        (owner.delegate as PlayerController).listener?.onSpeedChanged(owner, speed, b)
    }
}
