package app.call2

import app.factory.IndexedFactory
import channels.BinaryMessenger
import channels.MessageCodec
import com.google.crypto.tink.internal.u_2

/**
 * The main call host API (Dart calls native). Its operations are served by index: the
 * CallReplyDispatcher indices, and the two ApiMessageHandler kinds, on app.call.CallHandler.
 */
interface ConnectRequest {
    companion object {
        private const val PREFIX = "dev.flutter.pigeon.arx_call_native.ArxCallNativeHostApi."

        /** The same Pigeon codec as the Android host API's. */
        val codec: Lazy<Any> = lazy(IndexedFactory(21))

        /** Method names by CallReplyDispatcher index, as the dispatcher's branches call them. */
        private val dispatcherMethods = listOf(
            0 to "endCall",
            2 to "pendingCall",
            3 to "hangUp",
            8 to "currentCall",
            9 to "selectAudioEndpoint",
            10 to "readLaunchState",
            11 to "clearAudioEndpoint",
            12 to "playTone",
            13 to "stopTone",
            14 to "updatePending",
            15 to "updateCallDetails",
            17 to "updateDeadline",
            18 to "coreReady",
            19 to "reset",
            20 to "loadCalls",
            21 to "saveRingSuppressed",
            22 to "removeRingLedgerEntries",
            24 to "saveAccountsMirror",
            25 to "loadAccountsMirror",
            26 to "clearBefore",
            27 to "reportIncoming",
            28 to "startOutgoing",
            29 to "markCallConnected",
        )

        /** Registers every channel; a null [api] removes the handlers. */
        @Suppress("UNCHECKED_CAST")
        fun setUp(binaryMessenger: BinaryMessenger, api: ConnectRequest?) {
            val messageCodec = codec.value as MessageCodec<Any?>
            for ((index, method) in dispatcherMethods) {
                val channel = u_2(binaryMessenger, util.MapUtils.withPigeonArg(PREFIX + method, ""), messageCodec, null, 8, false)
                channel.K(api?.let { CallReplyDispatcher(it, index) })
            }
            val display = u_2(binaryMessenger, util.MapUtils.withPigeonArg(PREFIX + "updateCallDisplay", ""), messageCodec, null, 8, false)
            display.K(api?.let { ApiMessageHandler(it, 0) })
        }
    }
}
