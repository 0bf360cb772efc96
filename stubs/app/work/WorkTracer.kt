// Stand-in for AndroidX work's Tracer (named app.work.WorkTracer): marks traced sections.
package app.work

interface WorkTracer {
    fun isEnabled(): Boolean
    fun beginSection(label: String)
    fun endSection()
}
