// Stand-in for the APK installer Flutter plugin (named installer.InstallerPlugin in the tree): the activity it is attached to.
package installer

import android.app.Activity

class InstallerPlugin {
    @JvmField var activity: Activity? = null
}
