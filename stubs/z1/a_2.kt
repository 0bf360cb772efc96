// Stand-in for AndroidX core's ContentCaptureSessionCompat (obfuscated z1.a_2): a view's content-capture session.
package z1

import android.view.View
import android.view.contentcapture.ContentCaptureSession

class a_2(@JvmField val session: ContentCaptureSession, @JvmField val view: View)
