// Stand-in for firebase_core's Pigeon options message (named corebridge.AppOptionsMessage in the tree).
package corebridge

class AppOptionsMessage(
    @JvmField val apiKey: String?, @JvmField val appId: String?, @JvmField val senderId: String?, @JvmField val projectId: String?,
    @JvmField val databaseUrl: String?, @JvmField val storageBucket: String?, @JvmField val arcsApiKey: String?,
    @JvmField val automaticCurrentUser: Any?,
)
