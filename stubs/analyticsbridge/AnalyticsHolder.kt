// Stand-in for the firebase_analytics Flutter plugin under the name package analyticsbridge gives it.
package analyticsbridge

typealias AnalyticsHolder = analytics.AnalyticsPlugin
