// Stand-in for Tink's EngineWrapper (named crypto.EngineSource in the tree): makes a JCE engine for an algorithm from a provider.
package crypto

import java.security.Provider

interface EngineSource {
    fun newInstance(algorithm: String, provider: Provider): Any
}
