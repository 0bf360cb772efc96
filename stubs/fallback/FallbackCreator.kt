// Stand-in for Gson's Unsafe-allocation constructor lambda (named fallback.FallbackCreator in the tree); CameraX's node callback also keeps its node in target.
package fallback

import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator

class FallbackCreator(@JvmField val target: Any?, private val rawType: Class<*>?) : ObjectConstructor<Any?> {
    override fun construct(): Any? {
        try {
            return UnsafeAllocator.INSTANCE.newInstance(rawType)
        } catch (e: Exception) {
            throw RuntimeException(
                "Unable to create instance of $target. Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                e,
            )
        }
    }
}
