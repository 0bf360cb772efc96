// Stand-in for AndroidX recyclerview's RecyclerView.ItemAnimator (named animation.ChangeListener in the tree): the durations of item animations.
package animation

open class ChangeListener {
    @JvmField var moveDuration = 250L
    @JvmField var changeDuration = 250L
}
