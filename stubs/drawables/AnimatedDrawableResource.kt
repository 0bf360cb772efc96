// Stand-in for Glide's AnimatedImageDecoder resource (named drawables.AnimatedDrawableResource in the tree): holds the decoded animated drawable.
package drawables

import android.graphics.drawable.AnimatedImageDrawable

class AnimatedDrawableResource(@JvmField val drawable: AnimatedImageDrawable, @JvmField val kind: Int) {
    fun get(): AnimatedImageDrawable = drawable

    fun recycle() {
        drawable.stop()
        drawable.clearAnimationCallbacks()
    }
}
