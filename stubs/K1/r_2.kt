// Stand-in for Compose's TypefaceRequest (obfuscated K1.r_2): font family, weight, style, synthesis and
// the resource loader's cache key.
package K1

data class r_2(
    @JvmField val a: Any?,
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val e: Any?
)
