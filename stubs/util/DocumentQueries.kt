// Stand-in for AndroidX DocumentFile's DocumentsContractApi (named util.DocumentQueries in the tree): existence and one column of a document.
package util

import android.content.Context
import android.net.Uri

object DocumentQueries {
    @JvmStatic
    fun isAvailable(context: Context, uri: Uri): Boolean =
        try {
            context.contentResolver.query(uri, arrayOf("document_id"), null, null, null)?.use { it.count > 0 } ?: false
        } catch (e: Exception) {
            false
        }

    @JvmStatic
    fun queryString(context: Context, uri: Uri, column: String): String? =
        try {
            context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use {
                if (it.moveToFirst() && !it.isNull(0)) it.getString(0) else null
            }
        } catch (e: Exception) {
            null
        }
}
