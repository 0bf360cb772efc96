// Stand-in for AndroidX tracing's section-name helper (named compat.TraceLabels in the tree): names fit the 127-character trace limit.
package compat

object TraceLabels {
    @JvmStatic
    fun label(name: String): String = if (name.length <= 127) name else name.substring(0, 127)
}
