package app.database

import android.content.Context
import java.io.File

/** Where the Dart side keeps the password vault database (the PasswordCredential table). */
object DatabasePath {
    private const val RELATIVE_PATH = "app_flutter/passwords.sqlite"

    /** The vault's absolute path, or null while the app has not created it yet. */
    fun resolve(context: Context): String? {
        val dataDir = context.filesDir.parentFile ?: return null
        return File(dataDir, RELATIVE_PATH).takeIf { it.isFile }?.absolutePath
    }
}
