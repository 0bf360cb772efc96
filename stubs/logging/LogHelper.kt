// Stand-in for PostHog Android's error-log helper under the name package logging gives it.
package logging

typealias LogHelper = app.logging.LogHelper
