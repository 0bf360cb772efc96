// Stand-in for AndroidX core's ViewCompat content-capture access (obfuscated Z1.d_2).
package Z1

import android.view.View
import android.view.contentcapture.ContentCaptureSession

object d_2 {
    /** getContentCaptureSession. */
    @JvmStatic
    fun c(view: View): ContentCaptureSession? = view.contentCaptureSession
}
