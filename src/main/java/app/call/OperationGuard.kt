package app.call

import app.tunnel.Slot

/**
 * The tunnel bridge's operation slots: one connect or apply at a time ([inFlight] holds its busy
 * reason) and one recovery. The bridge takes them under this object's lock.
 */
class OperationGuard {
    var inFlight: String? = null
    var recoveryInFlight = false

    @Synchronized
    fun release(slot: Slot) {
        when (slot) {
            Slot.CONNECT, Slot.APPLY -> inFlight = null
            Slot.RECOVERY -> recoveryInFlight = false
        }
    }
}
