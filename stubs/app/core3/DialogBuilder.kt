// Stand-in for AppCompat's AlertDialog.Builder with its AlertController.AlertParams (named app.core3.DialogBuilder in the tree), built on the platform dialog.
package app.core3

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

class DialogBuilder(context: Context) {
    class Params(val context: Context) {
        var title: CharSequence? = null
        var items: Array<out CharSequence>? = null
        var itemClickListener: DialogInterface.OnClickListener? = null
        var onCancelListener: DialogInterface.OnCancelListener? = null
    }

    val params = Params(context)

    fun create(): AlertDialog =
        AlertDialog.Builder(params.context)
            .setTitle(params.title)
            .setItems(params.items, params.itemClickListener)
            .setOnCancelListener(params.onCancelListener)
            .create()
}
