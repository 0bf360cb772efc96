// Stand-in for Compose's ContentScale.Companion (obfuscated t1.j_2): a = Crop.
package t1

class j_2 private constructor(private val name: String) {
    override fun toString(): String = name

    companion object {
        @JvmField val a = j_2("Crop")
    }
}
