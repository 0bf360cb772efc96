// Stand-in for a Compose runtime record (obfuscated S0.m_2): a size, packed keys and the values.
package S0

class m_2(@JvmField val a: Int, @JvmField val b: LongArray, @JvmField val c: Array<Any?>)
