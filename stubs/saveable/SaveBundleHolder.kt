// Stand-in for the saved-state controller (obfuscated SaveBundleHolder): its registry writes the saved states into a bundle.
package saveable

import android.os.Bundle

class SaveBundleHolder(@JvmField val registry: Registry)

fun interface Registry {
    fun saveTo(bundle: Bundle)
}
