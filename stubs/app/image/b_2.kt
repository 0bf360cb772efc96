// Stand-in for Coil's EventListener (obfuscated b_2, sitting in app.image): a = the listener that ignores every event.
package app.image

open class b_2 {
    companion object {
        @JvmField val a = b_2()
    }
}
