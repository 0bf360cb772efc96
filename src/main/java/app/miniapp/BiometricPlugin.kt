/*
 * Builds two handlers when the engine attaches and ties them to whichever activity is currently
 * attached. Attaching an activity registers both handlers with its lifecycle through a. Every
 * activity detach path runs detachActivity, which unregisters them through c, cancels
 * authentication and stops listening. Engine detach does the same and then clears each handler's
 * channel.
 */
package app.miniapp

import androidx.fragment.app.E_2

class BiometricPlugin : ce.c_2, de.a_2 {
    
    private var authHandler: BiometricAuthHandler? = null
    private var sensorHandler: OrientationStreamHandler? = null
    var activity: E_2? = null
        private set
    
    override fun onAttachedToEngine(binding: ce.b_2) {
        authHandler = BiometricAuthHandler(
            binding.a,
            binding.c,
            { activity }
        )
        
        // 初始化传感器处理器
        sensorHandler = OrientationStreamHandler(
            binding.a,
            binding.c
        )
    }
    
    override fun onDetachedFromEngine(binding: ce.b_2) {
        // Runs before the handlers are nulled, since detachActivity only acts on non-null
        // handlers.
        detachActivity()
        authHandler?.let {
            it.cancelAuthentication()
            BiometricAuthHandler.instances -= it
            (it.channel).b(null)
        }
        sensorHandler?.let {
            it.stopListening()
            it.channel.a(null)
        }
        authHandler = null
        sensorHandler = null
    }
    
    override fun onAttachedToActivity(binding: de.b_2) {
        // A value that is not E_2 leaves activity null, so neither handler gets registered.
        activity = (binding as Wd.d_2).a as? E_2
        authHandler?.let { if (activity != null) activity!!.lifecycle.a(it) }
        sensorHandler?.let { activity?.lifecycle?.a(it) }
    }
    
    override fun onDetachedFromActivity() {
        detachActivity()
    }
    
    override fun onReattachedToActivityForConfigChanges(binding: de.b_2) {
        onAttachedToActivity(binding)
    }
    
    override fun onDetachedFromActivityForConfigChanges() {
        detachActivity()
    }
    
    private fun detachActivity() {
        // Unregistering needs the old activity, so this happens before activity is cleared.
        authHandler?.let { activity?.lifecycle?.c(it) }
        sensorHandler?.let { activity?.lifecycle?.c(it) }
        authHandler?.cancelAuthentication()
        sensorHandler?.stopListening()
        activity = null
    }
}
