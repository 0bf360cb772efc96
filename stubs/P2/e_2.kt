// Stand-in for AndroidX datastore's Preferences.Key (obfuscated P2.e_2): a typed key by name.
package P2

class e_2<T>(@JvmField val name: String) {
    override fun equals(other: Any?): Boolean = other is e_2<*> && other.name == name

    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String = name
}
