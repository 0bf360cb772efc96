// Stand-in for CameraX's surface-output holder (named camera.SurfaceOutputRegistry in the tree): the update callbacks waiting and active.
package camera

class SurfaceOutputRegistry {
    class CallbackHolder {
        @JvmField val pendingCallbacks = ArrayList<Any?>()
    }

    @JvmField val callbackHolder = CallbackHolder()
    @JvmField val activeCallbacks: MutableSet<Any?> = LinkedHashSet()
}
