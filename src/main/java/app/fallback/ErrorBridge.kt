package app.fallback

import app.share2.VpnActionAdapter
import app.vpn.NativeBridge
import app.vpn.WgFailureException
import com.android.billingclient.api.e_2

/** The natives bridge while wireguard-go could not load: every turn-on fails with the load failure. */
class ErrorBridge(private val natives: Result<*>) : NativeBridge {
    override fun runCommand(name: String, mode: Int, config: String, adapter: VpnActionAdapter): e_2 =
        throw natives.exceptionOrNull() as WgFailureException
}
