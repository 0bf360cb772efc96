// Stand-in for Compose's SkippableUpdater (obfuscated K0.K0_2): wraps the composer for a node's modifier update.
package K0

class K0_2(@JvmField val a: m_2)
