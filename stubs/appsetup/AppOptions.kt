// Stand-in for Firebase's FirebaseOptions (named appsetup.AppOptions in the tree).
package appsetup

class AppOptions(
    @JvmField val applicationId: String?, @JvmField val apiKey: String?, @JvmField val databaseUrl: String?,
    @JvmField val gaTrackingId: String?, @JvmField val gcmSenderId: String?, @JvmField val storageBucket: String?,
    @JvmField val projectId: String?,
)
