// Stand-in for Tink's EngineWrapper for KeyPairGenerator (named crypto.EngineFactory in the tree): makes the engine from an optional provider.
package crypto

import java.security.Provider

interface EngineFactory {
    fun createKeyPairGenerator(algorithm: String, provider: Provider?): Any
}
