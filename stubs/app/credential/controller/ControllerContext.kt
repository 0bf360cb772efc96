// Stand-in for AndroidX credentials' controller holding the caller's context (named app.credential.controller.ControllerContext).
package app.credential.controller

import android.content.Context

open class ControllerContext(val context: Context)
