package foreground

import io.flutter.plugin.common.MethodChannel

/** The call_foreground channel of the engine last registered, for the foreground service side. */
object ForegroundChannelHolder {
    @Volatile
    @JvmField
    var channel: MethodChannel? = null
}
