/*
 * Holds array helpers and the setup of the instance manager's message channels.
 * setUpInstanceManagerApi builds one channel per operation on the given messenger with the shared
 * InstanceManagerCodecs codec, and gives each a handler bound to the manager, or null.
 */
package app.core2

import app.bridge.InstanceManager
import app.bridge.InstanceManagerCodecs
import app.bridge.InstanceManagerHandler
import channel.BinaryMessenger
import channel.MessageCodec

abstract class PigeonArrayUtils {
    companion object {
        /**
         * Clears start inclusive to end exclusive; a start at or past end changes nothing.
         */
        @JvmStatic
        public fun fillNull(start: Int, end: Int, arr: Array<Any?>) {
            for (i in start until end) {
                arr[i] = null
            }
        }

        @JvmStatic
        public fun setUpInstanceManagerApi(binaryMessenger: BinaryMessenger, instanceManager: InstanceManager?) {
            val instanceManagerCodecs = InstanceManagerCodecs.codec.value
            val removeStrongReferenceChannel = com.google.crypto.tink.internal.u_2(
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.PigeonInternalInstanceManager.removeStrongReference",
                instanceManagerCodecs as MessageCodec<Any?>,
                null,
                8,
                false
            )

            // The two handlers differ only by their int: 0 for removeStrongReference and 1 for
            // clear.
            if (instanceManager != null) {
                removeStrongReferenceChannel.K(InstanceManagerHandler(instanceManager, 0))
            } else {
                removeStrongReferenceChannel.K(null)
            }
            val clearChannel = com.google.crypto.tink.internal.u_2(
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.PigeonInternalInstanceManager.clear",
                instanceManagerCodecs as MessageCodec<Any?>,
                null,
                8,
                false
            )

            if (instanceManager != null) {
                clearChannel.K(InstanceManagerHandler(instanceManager, 1))
            } else {
                clearChannel.K(null)
            }
        }

        /**
         * Example: ["a", "b", "c"] with offset 1 and length 2 gives "[b, c]", and length 0 gives
         * "[]". The value 3 * length + 2 is only the starting capacity.
         */
        @JvmStatic
        public fun subarrayToString(array: Array<Any?>, offset: Int, length: Int, collection: kotlin.collections.k_2?): String {
            val sb = StringBuilder((3 * length) + 2)

            sb.append("[")
            for (i in 0 until length) {
                if (i > 0) {
                    sb.append(", ")
                }
                val element = array[offset + i]
                // The === test marks the collection itself, so it is not printed through its own
                // toString.
                if (element === collection) {
                    sb.append("(this Collection)")
                } else {
                    sb.append(element)
                }
            }
            sb.append("]")

            val string = sb.toString()
            return string
        }
    }
}
