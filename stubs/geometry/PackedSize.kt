// Stand-in for Compose's Size (obfuscated PackedSize): width and height as two floats packed in one Long.
package geometry

class PackedSize(@JvmField val packed: Long) {
    companion object {
        /** True when the width or the height is zero or less. */
        @JvmStatic
        fun isEmpty(packed: Long): Boolean {
            val width = Float.fromBits((packed ushr 32).toInt())
            val height = Float.fromBits(packed.toInt())
            return width <= 0f || height <= 0f
        }
    }
}
