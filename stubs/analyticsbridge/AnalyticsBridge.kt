// Stand-in for the firebase_analytics Flutter plugin under another name package analyticsbridge gives it.
package analyticsbridge

typealias AnalyticsBridge = analytics.AnalyticsPlugin
