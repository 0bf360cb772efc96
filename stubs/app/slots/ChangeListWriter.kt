// Stand-in for Compose runtime's ComposerChangeListWriter (field changeWriter of the composer): the change list written to and whether the writer is active.
package app.slots

import app.changes.ChangeList

class ChangeListWriter(@JvmField var changeList: ChangeList) {
    @JvmField var active = true
}
