// Stand-in for DataStore's DataStoreFile (obfuscated k6_2): a(context, name) = context.dataStoreFile(name).
package app.core2

import android.content.Context
import java.io.File

object k6_2 {
    @JvmStatic
    fun a(context: Context, fileName: String): File = File(context.applicationContext.filesDir, "datastore/$fileName")
}
