// Stand-in for FirebaseApp (named firebase.AppInstance in the tree): an app by name and its context.
package firebase

import android.content.Context

class AppInstance(@JvmField val name: String, @JvmField val context: Context)
