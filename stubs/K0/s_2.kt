// Stand-in for Compose's ComposerImpl (obfuscated K0.s_2). Compose is only a renderer here: the composer
// runs the content it is handed once, keeps remembered values in call order and builds a plain node tree.
package K0

class s_2 : m_2 {
    /** Compound key of the current group. */
    @JvmField var T: Any = 0
    /** True while nodes are being inserted; every pass is a first composition here. */
    @JvmField val S: Boolean = true
    /** The root of the node tree built by the content. */
    @JvmField val root = v1.H_2()
    /** Effects the content asked to launch, in call order. */
    @JvmField val effects = ArrayList<Any?>()
    private val slots = ArrayList<Any?>()
    private var slot = 0
    private val hashes = ArrayList<Any>()
    private val nodes = ArrayList<v1.H_2>().apply { add(root) }
    private val scopes = ArrayList<y0_2>()
    private var pendingNode = false

    /** The node currently being filled. */
    val node: v1.H_2 get() = nodes.last()

    private fun start(key: Int) {
        hashes.add(T)
        T = 31 * T.hashCode() + key
    }

    /** startRestartGroup */
    fun Z(key: Int) {
        start(key)
        scopes.add(y0_2(key))
    }

    /** startReplaceableGroup */
    fun Y(key: Int) = start(key)

    /** endGroup; true ends the node started by b0 as well. */
    fun q(node: Boolean) {
        if (node && nodes.size > 1) nodes.removeAt(nodes.size - 1)
        if (hashes.isNotEmpty()) T = hashes.removeAt(hashes.size - 1)
    }

    /** endRestartGroup: the scope the caller fills with its restart block. */
    fun s(): y0_2? {
        q(false)
        return if (scopes.isEmpty()) null else scopes.removeAt(scopes.size - 1)
    }

    fun B(): Boolean = false
    fun S() {}
    fun P(changed: Int, shouldExecute: Boolean): Boolean = shouldExecute || !B()

    fun f(value: Any?): Boolean = changedSlot(value)
    fun h(value: Any?): Boolean = changedSlot(value)
    fun e(value: Long): Boolean = changedSlot(value)

    private fun changedSlot(value: Any?): Boolean {
        val old = M()
        if (old != value) {
            i0(value)
            return true
        }
        return false
    }

    /** rememberedValue: the value stored at this slot, or [l_2.a] when none was stored yet. */
    fun M(): Any? = if (slot < slots.size) slots[slot++] else { slot++; l_2.a }

    /** updateRememberedValue: stores the value at the slot just read. */
    fun i0(value: Any?) {
        val at = slot - 1
        if (at in slots.indices) slots[at] = value
        else {
            while (slots.size < at) slots.add(l_2.a)
            slots.add(value)
        }
    }

    /** The composition locals of the current node. */
    fun l(): Any? = node.locals

    /** startNode */
    fun b0() {
        pendingNode = true
    }

    /** createNode */
    fun k(factory: Function0<*>) {
        val created = factory.invoke() as v1.H_2
        node.add(created)
        nodes.add(created)
        pendingNode = false
    }

    /** useNode */
    fun l0() {
        if (pendingNode) k(v1.i_2.b)
    }

    // The same composer under the plain names app.core2.CaptureKt calls (composing.UiComposerImpl).
    fun startRestartGroup(key: Int) = Z(key)
    fun endRestartGroup(): y0_2? = s()
    fun isSkipping(): Boolean = B()
    fun skipToGroupEnd() = S()
    fun startDefaults() = start(-127)
    fun endDefaults() = q(false)
    /** Defaults are computed afresh on every pass here, so none are ever cached and invalid. */
    fun isDefaultsInvalid(): Boolean = false
    fun changed(value: Any?): Boolean = f(value)
    fun changedInstance(value: Any?): Boolean = h(value)
    fun changedInt(value: Int): Boolean = changedSlot(value)
    fun changedFloat(value: Float): Boolean = changedSlot(value)
    fun rememberedValue(): Any? = M()
    fun updateRememberedValue(value: Any?) = i0(value)
    /** The value the current node's locals give [local], else the local's default. */
    fun consume(local: locals.LocalKey): Any? = (l() as? Map<*, *>)?.get(local) ?: local.defaultValue
}
