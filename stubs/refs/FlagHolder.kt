// Stand-in for Kotlin's Ref.BooleanRef (named refs.FlagHolder in the tree).
package refs

class FlagHolder {
    @Volatile @JvmField var value = false
}
