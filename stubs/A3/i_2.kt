// Stand-in for an obfuscated merged injector class (A3.i_2); kind 8 is AndroidX biometric's BiometricManager injector.
package A3

import android.content.Context
import android.hardware.biometrics.BiometricManager

class i_2(@JvmField val context: Context, @JvmField val kind: Int) {
    /** The framework biometric manager, when the device has one. */
    fun biometricManager(): BiometricManager? = context.getSystemService(BiometricManager::class.java)
}
