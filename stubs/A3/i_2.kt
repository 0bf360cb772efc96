// Stand-in for an obfuscated merged injector class (A3.i_2); kind 8 is AndroidX biometric's BiometricManager injector,
// kind 5 Glide's ConnectivityManager supplier.
package A3

import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.net.ConnectivityManager

class i_2(@JvmField val context: Context, @JvmField val kind: Int) : a8.g_2 {
    /** The flag of this form is not kept. */
    constructor(context: Context, kind: Int, flag: Boolean) : this(context, kind)

    /** The framework biometric manager, when the device has one. */
    fun biometricManager(): BiometricManager? = context.getSystemService(BiometricManager::class.java)

    override fun get(): Any? =
        when (kind) {
            5 -> context.getSystemService(ConnectivityManager::class.java)
            else -> throw UnsupportedOperationException("A3.i_2 kind $kind supplies nothing")
        }
}
