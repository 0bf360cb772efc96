// Stand-in for Tink's EngineFactory.Policy (named crypto.ProviderPolicy in the tree): picks the provider an engine comes from.
package crypto

interface ProviderPolicy {
    fun instanceFor(algorithm: String): Any
}
