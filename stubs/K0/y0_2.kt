// Stand-in for Compose's RecomposeScopeImpl (obfuscated K0.y0_2): d holds the restart block.
package K0

class y0_2(@JvmField val c: Any?) {
    @JvmField var d: Function2<m_2, Int, Unit>? = null
    private var released = false

    /** Whether the scope is still valid (not released). */
    fun b(): Boolean = !released

    /** Releases the scope. */
    fun d() {
        released = true
        d = null
    }

    /** The restart block under its plain name (same as [d]). */
    var block: Function2<m_2, Int, Unit>?
        get() = d
        set(value) { d = value }
}
