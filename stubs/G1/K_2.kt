// Stand-in for Compose's TextGranularity (obfuscated G1.K_2): b = Character.
package G1

class K_2 private constructor(private val name: String) {
    override fun toString(): String = name

    companion object {
        @JvmField val b = K_2("Character")
    }
}
