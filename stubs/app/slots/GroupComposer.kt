// Stand-in for Compose runtime's ComposerImpl (named app.slots.GroupComposer): its change writer, reader and pending state.
package app.slots

import app.changes.ChangeList

class GroupComposer(@JvmField var reader: GroupReader) {
    @JvmField val changeWriter = ChangeListWriter(ChangeList())
    @JvmField var pendingIndexes: IntArray? = null
    @JvmField var pendingState: Any? = null
}
