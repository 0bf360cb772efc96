// Stand-in for AndroidX TreeDocumentFile (named app.documents.TreeDocument).
package app.documents

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import app.picker.DocumentQueries

class TreeDocument(@JvmField val parent: TreeDocument?, @JvmField val context: Context, @JvmField val documentUri: Uri) {
    fun getUri(): Uri = documentUri

    fun exists(): Boolean = DocumentQueries.exists(context, documentUri)

    fun isDirectory(): Boolean =
        DocumentsContract.Document.MIME_TYPE_DIR == DocumentQueries.queryString(context, documentUri, "mime_type")

    fun listFiles(): List<TreeDocument> {
        val children = DocumentsContract.buildChildDocumentsUriUsingTree(documentUri, DocumentsContract.getDocumentId(documentUri))
        val out = ArrayList<TreeDocument>()
        try {
            context.contentResolver.query(children, arrayOf("document_id"), null, null, null)?.use { c ->
                while (c.moveToNext()) {
                    out.add(TreeDocument(this, context, DocumentsContract.buildDocumentUriUsingTree(documentUri, c.getString(0))))
                }
            }
        } catch (e: Exception) {
            // An unreadable tree lists no children.
        }
        return out
    }
}
