// Stand-in for AndroidX recyclerview's FastScroller fade (named animation.FadeAnimator in the tree): its animator and state.
package animation

import android.animation.ValueAnimator

class FadeAnimator {
    @JvmField val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)
    /** 0 hidden, 1 fading in, 2 shown, 3 fading out. */
    @JvmField var animationState = 0
}
