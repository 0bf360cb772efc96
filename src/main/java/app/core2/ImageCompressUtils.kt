/*
 * Looks up a preference and falls back to a default when unset. Also writes info logs only while
 * ImageCompressPlugin.showLog is on, printing a null message as "null".
 */
package app.core2

import app.imagecompress.ImageCompressPlugin
import app.prefs.Preferences
import app.prefs.PreferencesKey
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import java.io.Serializable

internal fun Preferences.getOrDefault(key: PreferencesKey<Serializable>, defaultValue: Serializable?): Any? =
  this[key] ?: defaultValue

internal fun logDebug(msg: String?) {
  if (ImageCompressPlugin.showLog) {
    LogInstrumentation.i("flutter_image_compress", msg?.toString() ?: "null")
  }
}
