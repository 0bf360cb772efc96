// Stand-in for Tink's EngineWrapper for KeyFactory (named engines.KeyFactorySource): gets an engine by algorithm and provider.
package engines

import java.security.Provider

interface KeyFactorySource {
    fun getKeyFactory(s: String, provider: Provider?): Any
}
