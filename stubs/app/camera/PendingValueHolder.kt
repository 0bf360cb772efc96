// Stand-in for a CameraX pending-value holder (named app.camera.PendingValueHolder): applies a queued value when it changed.
package app.camera

import java.util.concurrent.atomic.AtomicReference

abstract class PendingValueHolder {
    @JvmField val pending: AtomicReference<Any?> = AtomicReference(null)
    abstract fun currentValue(): Any?
    abstract fun applyValue()
}
