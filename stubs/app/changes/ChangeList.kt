// Stand-in for Compose runtime's ChangeList (named app.changes.ChangeList): the recorded slot-table operations.
package app.changes

class ChangeList {
    @JvmField val operations = ArrayList<Any?>()
}
