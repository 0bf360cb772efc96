// Stand-in for PostHog's replay integration, Compose masking part (named masking.ComposeMasker in the tree).
package masking

import android.graphics.Rect
import android.graphics.RectF
import com.posthog.PostHogConfig
import semantics.UiNode

class ComposeMasker(@JvmField val config: PostHogConfig) {
    companion object {
        @JvmStatic fun hasProperty(node: UiNode, key: Any): Boolean = node.config().props[key] == true

        @JvmStatic fun toRect(bounds: RectF): Rect = Rect(bounds.left.toInt(), bounds.top.toInt(), bounds.right.toInt(), bounds.bottom.toInt())
    }
}
