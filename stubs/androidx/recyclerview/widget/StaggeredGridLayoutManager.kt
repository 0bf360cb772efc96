// Stand-in for AndroidX recyclerview's StaggeredGridLayoutManager; it lays out no spans, so it never finds a gap.
package androidx.recyclerview.widget

class StaggeredGridLayoutManager {
    /** checkForGaps: whether a relayout was needed to close a gap between spans. */
    fun J(): Boolean = false
}
