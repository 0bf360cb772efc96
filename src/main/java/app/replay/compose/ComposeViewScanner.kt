// Stand-in for PostHog's session-replay Compose view detection (named app.replay.compose.ComposeViewScanner in the tree): finds the
// Compose host views under a view, counting them in the scan state.
package app.replay.compose

import android.view.View
import android.view.ViewGroup
import com.android.billingclient.api.e_2
import com.posthog.PostHogConfig

class ComposeViewScanner(@JvmField val config: PostHogConfig) {
    @JvmField val scanState: e_2 = e_2().also { it.c = IntArray(1) }

    fun detect(view: View, holder: e_2): Set<View> {
        val found = LinkedHashSet<View>()
        val pending = ArrayDeque<View>()
        pending.add(view)
        while (pending.isNotEmpty()) {
            val next = pending.removeFirst()
            if (next.javaClass.name.endsWith("AndroidComposeView")) {
                found.add(next)
                holder.a++
            }
            if (next is ViewGroup) for (i in 0 until next.childCount) pending.add(next.getChildAt(i))
        }
        holder.b = found.isNotEmpty()
        return found
    }
}
