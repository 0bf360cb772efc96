package app.wireguard.keys

import app.tunnel.TunnelErrors

/** The server's client_config carries no private key: the device key is put into its [Interface] section here. */
object ClientConfigs {
    fun injectPrivateKey(clientConfig: String, privateKeyBase64: String): String {
        val lines = clientConfig.lines()
        if (lines.any { it.substringBefore('=').trim().replace(" ", "").equals("privatekey", ignoreCase = true) }) {
            throw TunnelErrors.invalidConfigError("private_key_present", "the client config must not carry a private key")
        }
        val at = lines.indexOfFirst { it.trim().equals("[Interface]", ignoreCase = true) }
        if (at < 0) throw TunnelErrors.invalidConfigError("missing_interface", "the client config has no [Interface] section")
        return (lines.subList(0, at + 1) + "PrivateKey = $privateKeyBase64" + lines.subList(at + 1, lines.size)).joinToString("\n")
    }
}
