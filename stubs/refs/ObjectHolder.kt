// Stand-in for Kotlin's Ref.ObjectRef (named refs.ObjectHolder in the tree).
package refs

class ObjectHolder<T> {
    @Volatile @JvmField var value: T? = null
}
