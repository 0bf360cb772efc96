// Stand-in for the Gson type token of PostHog's push subscription (named push.SubscriptionTypeToken in the tree).
package push

import com.google.gson.reflect.TypeToken

class SubscriptionTypeToken : TypeToken<PushSubscription>()
