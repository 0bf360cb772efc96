// Stand-in for Tink's EngineFactory cipher role (named app.crypto.CipherEngines).
package app.crypto

import java.security.Provider
import javax.crypto.Cipher

class CipherEngines {
    fun getInstance(algorithm: String, provider: Provider?): Any =
        if (provider == null) Cipher.getInstance(algorithm) else Cipher.getInstance(algorithm, provider)
}
