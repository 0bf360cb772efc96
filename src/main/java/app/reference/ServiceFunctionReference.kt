package app.reference

import app.tunnel.TunnelEvent
import com.landevan.pro.vpn.wg.ArxPlacementVpnService
import events.EventEmitter

/** The bound reference to the WireGuard service's emitEvent ([kind] 4): the event goes to the service's recorder. */
class ServiceFunctionReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val kind: Int,
) : Qe.o(arity, flags, owner, receiver, name, signature), EventEmitter {
    override fun invoke(event: TunnelEvent) {
        (e as ArxPlacementVpnService).eventBus.emit(event)
    }
}
