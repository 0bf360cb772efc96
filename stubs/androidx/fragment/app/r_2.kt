// Stand-in for AndroidX fragment's DialogFragment (obfuscated androidx.fragment.app.r_2): its dismiss listener and dialog.
package androidx.fragment.app

import android.app.Dialog
import android.content.DialogInterface

open class r_2 : z_2() {
    @JvmField var a1: Dialog? = null
    lateinit var S0: DialogInterface.OnDismissListener
}
