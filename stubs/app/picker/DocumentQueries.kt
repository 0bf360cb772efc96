// Stand-in for AndroidX DocumentsContractApi19 queries (named app.picker.DocumentQueries).
package app.picker

import android.content.Context
import android.net.Uri

object DocumentQueries {
    @JvmStatic
    fun queryString(context: Context, uri: Uri, column: String): String? = try {
        context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use { c ->
            if (c.moveToFirst() && !c.isNull(0)) c.getString(0) else null
        }
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun exists(context: Context, uri: Uri): Boolean = try {
        context.contentResolver.query(uri, arrayOf("document_id"), null, null, null)?.use { it.count > 0 } ?: false
    } catch (e: Exception) {
        false
    }
}
