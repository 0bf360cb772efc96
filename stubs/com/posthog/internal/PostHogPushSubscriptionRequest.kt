// Stand-in for PostHog's push subscription request body (not in the core jar).
package com.posthog.internal

data class PostHogPushSubscriptionRequest(val token: String?)
