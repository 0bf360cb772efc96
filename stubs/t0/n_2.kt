// Stand-in for Compose's IntFunction-style slot provider (obfuscated t0.n_2): get(index) gives the item.
package t0

interface n_2 {
    fun get(index: Int): x_2
}
