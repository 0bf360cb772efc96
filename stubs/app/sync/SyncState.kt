// Stand-in for a library holder whose slot keeps the latest value handed to it (named app.sync.SyncState in the tree).
package app.sync

class SyncState {
    @JvmField
    var latestValue: Any? = null
}
