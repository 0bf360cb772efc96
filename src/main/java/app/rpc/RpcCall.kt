package app.rpc

import java.util.concurrent.atomic.AtomicInteger

/** An RPC call's outcome: [status] holds -256 until the first transport error sets its code, which notifyStatus hands to [onStatus]. */
class RpcCall(private val onStatus: (Int) -> Unit) {
    val status = AtomicInteger(-256)

    fun notifyStatus() {
        onStatus(status.get())
    }
}
