package app.shortcut.receiver

/** The receiver a pin request registers for the launcher's confirmation. */
typealias PinReceiver = android.content.BroadcastReceiver
