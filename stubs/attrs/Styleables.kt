// Stand-in for AndroidX appcompat's R.styleable arrays (named attrs.Styleables in the tree).
package attrs

object Styleables {
    /** ViewBackgroundHelper: background, backgroundTint, backgroundTintMode. */
    @JvmField
    val VIEW_BACKGROUND = intArrayOf(android.R.attr.background, android.R.attr.backgroundTint, android.R.attr.backgroundTintMode)
}
