// Stand-in for the analytics SDK's push-subscription manager under the app.network names (aliases of app.telemetry.PushSubscriptionState).
package app.network

typealias PushSubscriptionManager = app.telemetry.PushSubscriptionState
typealias PushSubscription = app.telemetry.PushSubscriptionState.Registration
typealias CallDisplay = app.telemetry.PushSubscriptionState.Registered
