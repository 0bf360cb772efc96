// Stand-in for the firebase_analytics Flutter plugin (named analytics.AnalyticsPlugin in the tree): analytics is FirebaseAnalytics once attached.
package analytics

import com.google.android.gms.internal.measurement.o0_2

class AnalyticsPlugin {
    /** FirebaseAnalytics; a = its measurement SDK. */
    class Analytics(@JvmField val a: o0_2)

    lateinit var analytics: Analytics
}
