// Stand-in for the Compose tooling's slot lookup (named app.tooling.SlotLookup in the tree): the composition whose table it searches.
package app.tooling

class SlotLookup(@JvmField val host: Host) {
    class Host(@JvmField val table: SlotTable, @JvmField var trackingEnabled: Boolean, private val extras: List<Any?>) {
        fun extraEntries(): List<Any?> = extras
    }
}
