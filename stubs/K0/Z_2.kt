// Stand-in for Compose's Composer.Empty marker type (obfuscated K0.Z_2).
package K0

class Z_2 {
    override fun toString(): String = "Empty"
}
