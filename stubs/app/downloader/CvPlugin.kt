// Stand-in for background_downloader's BDPlugin (named app.downloader.CvPlugin): holds the attached activity.
package app.downloader

import android.app.Activity

open class CvPlugin {
    @JvmField var activity: Activity? = null
}
