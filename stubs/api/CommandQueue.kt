// Stand-in for PostHog's API client, push-subscription part (named api.CommandQueue): logs each request and
// serializes with the configured serializer.
package api

import android.util.Log
import com.posthog.PostHogConfig
import com.posthog.internal.PostHogSerializer

class CommandQueue(@JvmField val config: Settings) {
    /** The client's settings: the PostHog configuration whose serializer writes requests. */
    class Settings(@JvmField val posthog: PostHogConfig) {
        fun serializer(): PostHogSerializer = posthog.serializer
    }

    fun logRequest(request: Any, id: String) {
        if (config.posthog.debug) Log.d("PostHog", "Request $id: $request")
    }
}
