// Stand-in for Compose's global snapshot state (named app.snapshot.SnapshotState in the tree): the apply observers, replaced under its lock.
package app.snapshot

object SnapshotState {
    @JvmField val lock = Any()
    @JvmStatic var applyObservers: List<(Any?, Any?) -> Unit> = emptyList()
}
