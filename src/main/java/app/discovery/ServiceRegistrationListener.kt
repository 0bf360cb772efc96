package app.discovery

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo

/**
 * Calls [ActivityRequestHolder.clear] for [tag] when the registration fails or the
 * service ends up registered under a name other than [expectedName].
 */
internal class ServiceRegistrationListener(
    private val expectedName: String,
    private val tag: String,
) : NsdManager.RegistrationListener {
    override fun onServiceRegistered(info: NsdServiceInfo) {
        // NsdManager can rename a service to resolve a name conflict, so a successful callback may
        // still carry a different name.
        if (expectedName != info.serviceName) {
            // Registered under a different name than requested; treated as a failure.
            ActivityRequestHolder.clear(tag)
            return
        }
    }

    /**
     * Unregistration outcomes never clear the tag.
     */
    override fun onServiceUnregistered(serviceInfo: NsdServiceInfo) {
    }

    override fun onRegistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
        // Any failure clears the tag, whatever the errorCode.
        ActivityRequestHolder.clear(tag)
    }

    override fun onUnregistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
    }
}
