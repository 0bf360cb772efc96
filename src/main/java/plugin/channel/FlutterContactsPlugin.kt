package plugin.channel

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import mediapicker.MediaPickerMethodHandlers
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The flutter_contacts plugin: sets the contacts and ringtones channels' handlers; "pick" uses the attached activity. */
class FlutterContactsPlugin : FlutterPlugin, ActivityAware {
    private var ringtones: MethodChannel? = null
    private var contacts: MethodChannel? = null
    private var handlers: MediaPickerMethodHandlers? = null
    private var executor: ExecutorService? = null
    private var activityBinding: ActivityPluginBinding? = null
    private val resultListener = PluginRegistry.ActivityResultListener { code, resultCode, data ->
        handlers?.pickHandler?.onActivityResult(code, resultCode, data) ?: false
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val pool = Executors.newCachedThreadPool().also { executor = it }
        handlers = MediaPickerMethodHandlers(binding.applicationContext, pool)
        ringtones = MethodChannel(binding.binaryMessenger, RINGTONES_CHANNEL).also { it.setMethodCallHandler(handlers) }
        contacts = MethodChannel(binding.binaryMessenger, CHANNEL)
            .also { it.setMethodCallHandler(ContactsMethodHandlers(binding.applicationContext, pool)) }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        ringtones?.setMethodCallHandler(null)
        ringtones = null
        contacts?.setMethodCallHandler(null)
        contacts = null
        handlers = null
        executor?.shutdown()
        executor = null
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        handlers?.pickHandler?.activity = binding.activity
        activityBinding = binding.also { it.addActivityResultListener(resultListener) }
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) = onAttachedToActivity(binding)

    override fun onDetachedFromActivityForConfigChanges() = onDetachedFromActivity()

    override fun onDetachedFromActivity() {
        handlers?.pickHandler?.activity = null
        activityBinding?.removeActivityResultListener(resultListener)
        activityBinding = null
    }

    companion object {
        const val CHANNEL = "github.com/QuisApp/flutter_contacts"
        const val RINGTONES_CHANNEL = "github.com/QuisApp/flutter_contacts/ringtones"
    }
}
