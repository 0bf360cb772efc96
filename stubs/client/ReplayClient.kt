// Stand-in for the PostHog client as the logcat replay sees it (named client.ReplayClient in the tree).
package client

import com.posthog.PostHogInterface

interface ReplayClient : PostHogInterface {
    fun isReplayActive(): Boolean = isSessionReplayActive()
}
