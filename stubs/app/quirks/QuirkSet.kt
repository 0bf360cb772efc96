// Stand-in for CameraX's Quirks (named app.quirks.QuirkSet): the device quirks, looked up by class.
package app.quirks

class QuirkSet(private val quirks: List<Any>) {
    fun get(type: Class<*>): Any? = quirks.firstOrNull { type.isInstance(it) }
}
