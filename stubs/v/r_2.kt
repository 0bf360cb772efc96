// Stand-in for AndroidX biometric's BiometricPrompt.PromptInfo.Builder (obfuscated v.r_2).
package v

import androidx.fragment.app.L_2

class r_2 {
    @JvmField var a: CharSequence? = null
    @JvmField var b: CharSequence? = null
    @JvmField var c: CharSequence? = null
    @JvmField var d: CharSequence? = null
    @JvmField var f: Int = 0

    /** build. */
    fun a(): L_2.PromptInfo {
        val title = a
        require(!title.isNullOrEmpty()) { "Title must be set and non-empty." }
        // Unlike AndroidX, which throws when negative text is set while device credential is
        // allowed, this stub accepts both.
        require(f and m_2.DEVICE_CREDENTIAL != 0 || !d.isNullOrEmpty()) { "Negative text must be set and non-empty." }
        return L_2.PromptInfo(title, b, c, d, f)
    }
}
