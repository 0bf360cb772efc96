// Stand-in for an obfuscated merged class (oa.j_2): AndroidX biometric's BiometricManager over an A3.i_2 injector; e and i are the slots other roles read.
package oa

import android.hardware.biometrics.BiometricManager
import android.os.Build

class j_2(@JvmField val e: Any?) {
    @JvmField var i: Any? = null

    /** canAuthenticate: 0 when the authenticators can be used now, else the framework's error code. */
    fun W(authenticators: Int): Int {
        val manager = (e as A3.i_2).biometricManager() ?: return BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
        @Suppress("DEPRECATION")
        return if (Build.VERSION.SDK_INT >= 30) manager.canAuthenticate(authenticators) else manager.canAuthenticate()
    }
}
