// Stand-in for a slot holding the active token (named app.active.ActiveSlot in the tree); reset clears it.
package app.active

class ActiveSlot {
    @JvmField var active: ActiveToken? = null

    fun reset() {
        active = null
    }
}
