package app.tunnel

import app.mtls.ControlSessionStore
import app.mtls.TokenStore
import app.vpn.PlacementServicePort
import app.vpn.VpnPortRouter
import app.vpn.bridge.OutcomeOption
import app.wireguard.keys.KeyFileStore
import app.wireguard.keys.PrivateKeyManager
import com.landevan.pro.vpn.wg.ArxPlacementVpnService
import java.io.File
import placement.PlacementProfileStore
import vpn.keywrap.KeyWrapper

/**
 * The bridge's lazily built parts, by [kind]: 0 the WireGuard service's port, 1 the Xray
 * service's port, 2 the router between them, 4 the device keys, 5 the placement profile store, 6 the control sessions. The
 * stores open the same files as the services, under noBackupFilesDir.
 */
class ComponentFactory(private val bridge: VpnTunnelBridge, private val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        val dir = bridge.context.noBackupFilesDir
        return when (kind) {
            0 -> servicePort(ArxPlacementVpnService::class.java.name)
            1 -> servicePort("com.landevan.pro.vpn.xray.ArxXrayPlacementVpnService")
            2 -> VpnPortRouter(
                bridge.placementController.value as PlacementServicePort,
                OutcomeOption(),
                bridge.tokenStore.value as TokenStore,
                bridge.xrayController.value as PlacementServicePort,
            )
            4 -> PrivateKeyManager(KeyFileStore(File(dir, "vpn-keys")), KeyWrapper())
            5 -> PlacementProfileStore(File(dir, "vpn-profile"), KeyWrapper("arx_vpn_profile_wrap_v1", 1))
            6 -> TokenStore(
                ControlSessionStore(File(dir, "vpn-session"), KeyWrapper("arx_vpn_session_wrap_v1", 1)),
                System::currentTimeMillis,
            )
            else -> throw IllegalArgumentException("no bridge component of kind $kind")
        }
    }

    /**
     * A port to [serviceClassName]: commands go as start intents, and the system's VPN consent is
     * asked through the bridge's activity (request code 22096, answered by MainActivity).
     */
    private fun servicePort(serviceClassName: String): PlacementServicePort {
        val context = bridge.context
        return PlacementServicePort(
            context,
            bridge.messenger,
            StartServiceCallback { intent -> context.startService(intent) },
            CancelReason { consent, onResult ->
                val activity = bridge.activity
                if (activity == null) {
                    onResult(false)
                } else {
                    bridge.permissionCallback = onResult
                    activity.startActivityForResult(consent, 22096)
                }
            },
            serviceClassName,
        )
    }
}
