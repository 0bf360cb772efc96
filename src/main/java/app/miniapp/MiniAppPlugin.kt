/*
 * Flutter plugin that, on attach, registers the mini-app platform view factory and sets up two
 * method channels: haptics, whose handler gets a dispatcher, the system vibrator and a content
 * resolver, and profiles. On detach it clears both channel handlers, destroys each tracked page
 * view and drops the references.
 */
package app.miniapp

import android.os.Vibrator
import app.call2.DispatchAdapter
import app.dispatch.TaskDispatcher
import app.plugin2.PluginHandler
import com.google.firebase.messaging.v_2
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodChannel
import java.util.Collections
import java.util.WeakHashMap

class MiniAppPlugin : FlutterPlugin {
  var profileChannel: MethodChannel? = null
  var hapticsHandler: v_2? = null
  val platformViews = LinkedHashSet<PageState>()

  override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    binding.platformViewRegistry.registerViewFactory(
      "arx/mini_app",
      MiniAppViewFactory(binding, this),
    )
    val applicationContext = binding.applicationContext
    val messenger = binding.binaryMessenger
    // Supplies the currently active mini-app view to the haptics handler.
    val dispatcher = TaskDispatcher(this, 25)
    hapticsHandler = v_2().apply {
      d = dispatcher
      e = applicationContext.getSystemService(Vibrator::class.java)
      i = applicationContext.contentResolver
      val hapticsChannel = MethodChannel(messenger, "arx/mini_apps/haptics")
      v = hapticsChannel
      // The channel is stored in v before the handler is set, and detach reads it back from v to
      // unregister.
      hapticsChannel.setMethodCallHandler(DispatchAdapter(this, 21))
    }
    profileChannel = MethodChannel(messenger, "arx/mini_apps/profiles")
    profileChannel?.setMethodCallHandler(PluginHandler(3))
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    hapticsHandler?.let { (it.v as MethodChannel).setMethodCallHandler(null) }
    hapticsHandler = null
    // Iterating a copy lets destroyView change platformViews without a
    // ConcurrentModificationException.
    platformViews.toList().forEach { it.destroyView() }
    platformViews.clear()
    profileChannel?.setMethodCallHandler(null)
    profileChannel = null
  }

  companion object {
    /**
     * Weak-keyed set: a PageState drops out once nothing else references it, so this set never
     * keeps pages alive.
     */
    @JvmField
    val liveInstances: MutableSet<PageState> =
      Collections.newSetFromMap(WeakHashMap<PageState, Boolean>())
  }
}
