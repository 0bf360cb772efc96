// Stand-in for Compose's snapshot globals (obfuscated U0.m_2): c = the lock, i = the apply observers.
package U0

object m_2 {
    @JvmField val c = Any()
    @JvmField var i: List<Any?> = emptyList()
}
