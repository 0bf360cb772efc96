package app.wireguard.keys

/** A setting source handed to the key manager by the WireGuard service; [kind] 0 is the only one built. */
class SettingProvider(val kind: Int)
