// Stand-in for Media3's RendererCapabilities.create (named flags.TypeFlags in the tree): packs format, adaptive, tunneling and hardware support flags.
package flags

object TypeFlags {
    @JvmStatic
    fun create(formatSupport: Int, adaptiveSupport: Int, tunnelingSupport: Int, hardwareSupport: Int): Int =
        formatSupport or adaptiveSupport or tunnelingSupport or hardwareSupport
}
