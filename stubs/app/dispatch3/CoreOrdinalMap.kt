// Stand-in for a library counter of pending posts (named app.dispatch3.CoreOrdinalMap in the tree).
package app.dispatch3

class CoreOrdinalMap {
    @Volatile @JvmField var pendingCount = 0
}
