package app.autofill

/** The WireGuard service's name for the VPN notification channel setup. */
typealias ChannelRegistry = channels.NotificationChannels
