// Stand-in for Compose's composition read recorder (obfuscated K0.y_2): y records a state read.
package K0

class y_2 {
    @JvmField val reads = LinkedHashSet<Any?>()

    fun y(value: Any?) {
        reads.add(value)
    }
}
