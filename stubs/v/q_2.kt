// Stand-in for AndroidX biometric's BiometricPrompt.CryptoObject (obfuscated v.q_2) holding a cipher.
package v

import javax.crypto.Cipher

class q_2(val cipher: Cipher)
