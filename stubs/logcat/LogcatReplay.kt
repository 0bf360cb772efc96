// Stand-in for PostHog's logcat integration (named logcat.LogcatReplay in the tree): the config, the client and whether the reader runs.
package logcat

import client.ReplayClient
import com.posthog.PostHogConfig

class LogcatReplay(@JvmField val config: PostHogConfig) {
    @Volatile @JvmField var running = false
    @Volatile @JvmField var client: ReplayClient? = null
}
