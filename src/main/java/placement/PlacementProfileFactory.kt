/*
 * Builds a PlacementProfile from a Placement view for one protocol. It checks that the view's
 * protocol matches, then reads the connection map under the view owner's "current" entry. Xray
 * gets its client config from XrayConfigFormatter and an empty public key; other protocols need a
 * non-blank client_config and client_pubkey. Any mismatch or missing value throws
 * TunnelErrors.invalidConfigError. The companion object also holds GRANT_LOST and four factory
 * instances.
 */
package placement

import app.tunnel.KeyScope
import app.tunnel.Placement
import app.tunnel.TunnelErrors
import xray.XrayConfigFormatter

/** Creates profiles from placement views. */
public class PlacementProfileFactory : PlacementProfileKind {

    companion object {
        /** Builds the profile of [owner] for [protocol]; [updatedAt] is supplied by the caller. */
        public fun fromView(
            view: Placement,
            owner: KeyScope,
            label: String,
            updatedAt: Long,
            protocol: String,
        ): PlacementProfile {
            // A view for another protocol is refused before anything is read from it.
            if (view.protocol != protocol) {
                throw TunnelErrors.invalidConfigError(
                    "protocol_mismatch",
                    "the view is for ${view.protocol}, not $protocol",
                );
            }
            // For non-xray protocols a missing "current" or "connection" level makes connection
            // null, which ends in the no_connection error.
            val current = (view.owner as Map<*, *>)["current"];
            val connectionValue = (current as? Map<*, *>)?.get("connection");
            val connection = connectionValue as? Map<*, *>;
            val clientConfig =
                if ("xray" == protocol) XrayConfigFormatter.toClientConfig(connection)
                else (connection?.get("client_config") as? String)?.takeIf(String::isNotBlank);
            val config =
                clientConfig
                    ?: throw TunnelErrors.invalidConfigError("no_connection", "the view has no client_config");
            // An xray profile stores "" as its public key, so the key check below applies only to
            // other protocols.
            val clientPubkey =
                if ("xray" == protocol) ""
                else view.clientPubkey?.takeIf(String::isNotBlank)
                    ?: throw TunnelErrors.invalidConfigError("no_connection", "the view has no client_pubkey");
            // The profile's scope is rebuilt from the caller's key and label with this protocol
            // added.
            val scope = TunnelErrors.createKeyScope(owner.key, owner.label, protocol);
            // Every new profile is marked restorable, and placementId and generation keep their
            // null defaults.
            return PlacementProfile(
                scope,
                label,
                view.name,
                view.expiresAt,
                view.configGeneration,
                clientPubkey,
                config,
                updatedAt,
                true,
            );
        }
        /** The stop reason of a tunnel whose grant ended. */
        public val GRANT_LOST: StopReason = GrantLost
        /**
         * These four are separate instances built the same way.
         */
        public val xrayFactory: PlacementProfileFactory = PlacementProfileFactory()
        public val wireguardFactory: PlacementProfileFactory = PlacementProfileFactory()
        public val amneziaFactory: PlacementProfileFactory = PlacementProfileFactory()
        public val otherFactory: PlacementProfileFactory = PlacementProfileFactory()
    }
}
