// Stand-in for the NSD plugin's table of service registrations by tag (named app.discovery.ActivityRequestHolder in the tree).
package app.discovery

import android.net.nsd.NsdManager
import java.util.concurrent.ConcurrentHashMap

object ActivityRequestHolder {
    val registrations = ConcurrentHashMap<String, NsdManager.RegistrationListener>()

    /** Forgets the registration kept under [tag]. */
    fun clear(tag: String) {
        registrations.remove(tag)
    }
}
