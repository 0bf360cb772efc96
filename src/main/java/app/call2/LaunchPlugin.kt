/*
 * Connects the Flutter plugin lifecycle to the app's call handling. Attaching to an engine
 * registers two CallHandler instances on the binary messenger, and detaching clears both
 * registrations and drops the engine from CoreState.latches. When call features are enabled,
 * detaching may also dismiss notifications for calls that were answered or have ended. Activity
 * attach and detach, including for configuration changes, move the new-intent listener and the
 * CallAlerts activity reference between bindings.
 */
package app.call2

import app.call.CallHandler
import app.callflags.CallFeatures
import app.calls.notify.CallPhase
import app.download.task.ActivityListener
import app.download.task.TaskFactory

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding

import java.lang.ref.WeakReference

class LaunchPlugin : FlutterPlugin, ActivityAware {

    /**
     * The same listener instance is added and removed, so it can be taken off a previous binding.
     */
    private val activityListener = ActivityListener(this, 1)

    /**
     * Volatile makes each new binding, or its clearing, visible to other threads.
     */
    @Volatile
    private var activityBinding: ActivityPluginBinding? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        ConnectRequest.setUp(
            binding.binaryMessenger,
            CallHandler(binding.applicationContext, binding.binaryMessenger),
        )

        HostApiSetup.setUp(
            binding.binaryMessenger,
            CallHandler(binding.applicationContext, this),
        )
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        ConnectRequest.setUp(binding.binaryMessenger, null)
        HostApiSetup.setUp(binding.binaryMessenger, null)

        // Forget the engine only if it is still the one registered by this messenger.
        val latches = CoreState.latches
        synchronized(latches) {
            if (latches.engine === binding.binaryMessenger) {
                latches.engine = null
            }
        }

        if (CallFeatures.isEnabled()) {
            val context = binding.applicationContext
            // The finishReleased check and the dismissals all run under the CallRegistry lock,
            // after the latches lock has been released.
            synchronized(CallRegistry) {
                // Notifications are dismissed only when no engine is registered any more.
                if (!latches.finishReleased()) {
                    CallRegistry.appContext = context.applicationContext
                    // Answered calls and ended calls, each id once.
                    val callIds = LinkedHashSet<String>()
                    for (call in CallRegistry.calls.all()) {
                        if (call.phase == CallPhase.ANSWERED) {
                            callIds.add(call.id)
                        }
                    }
                    for (call in CallRegistry.endedCalls.all()) {
                        callIds.add(call.id)
                    }
                    for (id in callIds) {
                        CallRegistry.notifier.dismiss(id)
                    }
                }
            }
        }
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        attach(binding)
    }

    override fun onDetachedFromActivity() {
        detach()
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        attach(binding)
    }

    override fun onDetachedFromActivityForConfigChanges() {
        detach()
    }

    private fun attach(binding: ActivityPluginBinding) {
        // This removes the listener from any earlier binding, so a reattach never leaves it
        // registered on a stale activity.
        activityBinding?.removeOnNewIntentListener(activityListener)
        activityBinding = binding
        binding.addOnNewIntentListener(activityListener)
        // Only a weak reference is kept, so the activity is not held past its lifetime.
        CallAlerts.lockedActivity = binding.activity?.let { WeakReference(it) }

        // The activity may have been started with an intent before this plugin was attached.
        CallAlerts.handleOpenCallIntent(binding.activity, binding.activity.intent)
    }

    private fun detach() {
        activityBinding?.removeOnNewIntentListener(activityListener)
        activityBinding = null
        // This clears the reference set in attach.
        CallAlerts.lockedActivity = null
    }

    companion object {
        @JvmField
        val shared: Lazy<Any?> = lazy(TaskFactory(24))
    }
}
