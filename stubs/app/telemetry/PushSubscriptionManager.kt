// Stand-in for PostHog's API client (named app.telemetry.PushSubscriptionManager; joined to api.CommandQueue).
package app.telemetry

typealias PushSubscriptionManager = api.CommandQueue
