/*
 * A single-argument callback with two behaviours chosen by kind. Kind 0 subscribes the received
 * completion callback on the wire's controller. Kind 1 handles the end of an RPC call, recording a
 * transport error code and optionally logging call statistics.
 */
package app.tunnel

import app.rpc.RpcCall
import app.support.CallStats
import app.transport.TransportException
import app.transport.TransportStream
import com.google.android.gms.internal.measurement.M1_2

/**
 * Both kinds share these fields with different meanings. Each public constructor fixes the kind,
 * so the casts in invoke match what was stored.
 */
class BridgeCallback private constructor(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
    val request: Any?,
    val flag: Boolean,
) : Function1<Any?, Any?> {

    constructor(target: VpnTunnelBridgeWire, argument: JsonLong, request: KeyScope, flag: Boolean) :
        this(0, target, argument, request, flag)

    constructor(call: RpcCall, flag: Boolean, methodName: String?, stream: TransportStream) :
        this(1, call, methodName, stream, flag)

    override fun invoke(receipt: Any?): Any? {
        when (kind) {
            0 -> {
                val wire = target as VpnTunnelBridgeWire
                @Suppress("UNCHECKED_CAST")
                val done = receipt as Function1<Any?, Any?>
                wire.controller.subscribe(
                    M1_2(argument as JsonLong, request as KeyScope, flag),
                    done,
                )
            }
            else -> {
                val call = target as RpcCall
                val methodName = argument as String?
                val stream = request as TransportStream
                val error = receipt as Throwable?
                if (error is TransportException) {
                    val code = error.code
                    // Only the first transport error replaces -256, so this path calls onStopped
                    // at most once even if several errors arrive.
                    if (call.stopReason.compareAndSet(-256, code)) {
                        call.onStopped()
                    }
                }
                // Statistics are recorded whether or not an error occurred.
                if (flag && methodName != null) {
                    CallStats.record(stream.key.hashCode(), methodName)
                }
            }
        }
        return Unit
    }
}
