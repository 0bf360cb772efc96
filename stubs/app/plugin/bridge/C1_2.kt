// Stand-in for Firebase Analytics' event logger (obfuscated app.plugin.bridge.C1_2): h = log an event for an app id.
package app.plugin.bridge

import android.os.Bundle

interface C1_2 {
    fun h(appId: String?, name: String?, params: Bundle?)
}
