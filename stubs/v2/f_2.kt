// Stand-in for AndroidX credentials' framework provider (obfuscated v2.f_2): the platform CredentialManager.
package v2

import android.content.Context
import android.credentials.CredentialManager
import android.os.Build
import androidx.credentials.CredentialProvider

class f_2(private val context: Context) : CredentialProvider {
    override fun isAvailableOnDevice(): Boolean =
        Build.VERSION.SDK_INT >= 34 && context.getSystemService(CredentialManager::class.java) != null
}
