// Stand-in name for PostHog's config as the replay code passes it (named app.replay.session.ReplaySession in the tree).
package app.replay.session

typealias ReplaySession = com.posthog.PostHogConfig
