// Stand-in for androidx.collection's MutableObjectIntMap (obfuscated q0.A_2): an int per key.
package q0

class A_2 {
    @JvmField val map = LinkedHashMap<Any?, Int>()

    fun put(key: Any?, value: Int) {
        map[key] = value
    }
}
