// Stand-in for the Gson type token of PostHog's push subscription request (named api.RequestTypeToken).
package api

import com.google.gson.reflect.TypeToken
import com.posthog.internal.PostHogPushSubscriptionRequest

class RequestTypeToken : TypeToken<PostHogPushSubscriptionRequest>()
