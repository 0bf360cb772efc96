/*
 * Handles one service callback, chosen by kind. Kind 0 renders a stats map to text and passes it
 * to externalDispatch. Any other kind calls service.protect with the Int argument and returns its
 * result.
 */
package app.vpn.tunnel

import com.landevan.pro.vpn.xray.ArxXrayPlacementVpnService

import util.StatsFormatter

class VpnCallback(
    val service: ArxXrayPlacementVpnService,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> { // Map report
                // The argument must be a Map here and an Int in the other branch, or the cast
                // throws.
                val map = p1 as Map<*, *>
                val builder = StringBuilder()
                StatsFormatter.appendTo(builder, map)
                service.externalDispatch(12, builder.toString())
                Unit
            }

            else -> { // Protect
                service.protect(p1 as Int)
            }
        }
    }
}
