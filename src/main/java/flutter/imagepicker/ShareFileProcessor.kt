/*
 * Copies content shared from other apps into a staging folder under the cache directory, describes
 * each copy as a SharedFileMetadata, and keeps image picker results in a private SharedPreferences
 * file. createSharedFile drives the flow: it resolves a MIME type, takes a name from
 * getDisplayName or builds a random UUID name, copies the content with copyToCache, then sorts the
 * type into a category. The staging folder and the preferences file are the shared state, and
 * clearStagingDir and clearPersistedData empty them. getImageTypeFlags maps a MIME type to flag
 * values based on a kill switch and the API level, and startInitialization queues a task on a
 * one-thread pool.
 */
package flutter.imagepicker

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Build
import android.webkit.MimeTypeMap
import app.camera.TaskRunnable
import app.core2.AudioUtils
import app.core2.InitializationParams
import app.share2.SharedFileMetadata
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import media.KillSwitchSettings
import media.SizeOption
import files.FileUtils
import startup.NamedThreadFactory
import startup.StartupInitializer
import flags.TypeFlags
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Which context the class holds depends on the constructor used.
 */
class ShareFileProcessor : ConnectRequest, StartupInitializer {

    /**
     * Every method reads this field to get the cache directory, content resolver or preferences.
     */
    @JvmField
    val context: Context

    override fun startInitialization(initParams: InitializationParams) {
        val threadFactory = NamedThreadFactory("EmojiCompatInitializer", 0)
        // No core threads, at most one worker and an unbounded deque, so queued tasks run one
        // after another; the worker exits after 15 idle seconds.
        var threadPool =
            ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, LinkedBlockingDeque(), threadFactory)
        threadPool.allowCoreThreadTimeOut(true)
        // The task receives this instance, the params and the pool that runs it.
        val initTask = TaskRunnable(this, initParams, threadPool, 18)
        threadPool.execute(initTask)
    }

    override fun createPicker(compressionResult: CompressionResult): ConfigCommand {
        // Builds a new instance on each call from the stored context.
        return BridgeErrors(context, 0)
    }

    constructor(context: Context, checkSelfPermission: Short) {
        // Keeps the context exactly as given, whatever the second argument is.
        this.context = context
    }

    constructor(context: Context, selectorIndex: Int) {
        // Selectors 2, 3 and 5 keep the passed context; any other value, such as 0, stores the
        // application context instead.
        this.context = when (selectorIndex) {
            2, 3, 5 -> context
            else -> context.applicationContext
        }
    }

    /**
     * Copies shared content into the app's cache directory at
     * `cacheDir/` [.STAGING_DIR_NAME]`/<name>` and
     * returns the copied file.
     */
    fun copyToCache(uri: Uri, name: String?): File? {
        try {
            val stagingDir: File = File(context.cacheDir, STAGING_DIR_NAME)
            // If the folder cannot be made, opening the output stream throws and the catch below
            // returns null.
            stagingDir.mkdirs()

            val outFile = File(stagingDir, name)
            // The name may come from another app; keep the copy inside the staging directory
            if (outFile.canonicalFile.parent != stagingDir.canonicalPath) {
                return null
            }
            if (outFile.exists()) {
                // An earlier copy with the same name is replaced.
                outFile.delete()
            }

            context.contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(outFile).use { output ->
                    AudioUtils.copyStream(input, output)
                }
            }

            return outFile
        } catch (e: Exception) {
            // Any failure while resolving or writing gives null, and only the exception's class
            // name is logged.
            LogInstrumentation.e(
                "ShareFileProcessor",
                "Failed to copy shared URI to cache (" + e::class.java.getSimpleName() + ")",
            )
            return null
        }
    }

    /**
     * Queries the content resolver for `OpenableColumns.DISPLAY_NAME`.
     * Returns `null` if the column is missing or the query fails.
     */
    fun getDisplayName(uri: Uri): String? {
        try {
            if (ContentResolver.SCHEME_CONTENT != uri.scheme) {
                return uri.lastPathSegment
            }

            context.contentResolver.query(
                uri,
                arrayOf(android.provider.OpenableColumns.DISPLAY_NAME),
                null,
                null,
                null,
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val idx =
                        cursor.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)
                    // getColumnIndex returns -1 when the provider has no such column.
                    if (idx >= 0) {
                        return cursor.getString(idx)
                    }
                }
            }
        } catch (e: Exception) {
            // Ignore — caller falls back to UUID
        }
        return null
    }

    /**
     * Removes the staging directory and all its contents.
     */
    fun clearStagingDir() {
        try {
            val stagingDir: File = File(context.cacheDir, STAGING_DIR_NAME)
            // copyToCache recreates the folder later through mkdirs.
            FileUtils.deleteRecursively(stagingDir)
        } catch (e: Exception) {
            LogInstrumentation.e("ShareFileProcessor", "Failed to clear staging dir", e)
        }
    }

    fun saveResult(
        errorCode: String?,
        errorMessage: String?,
        paths: ArrayList<String?>?,
    ) {
        val prefs = this.context.getSharedPreferences(
            FLUTTER_IMAGE_PICKER_SHARED_PREFERENCE,
            Context.MODE_PRIVATE,
        )
        val editor = prefs.edit()
        if (paths != null) {
            // Turning the list into a set drops order and duplicates, so ["a","a","b"] is stored
            // as {a, b}.
            val set: MutableSet<String?> = HashSet<String?>(paths)
            editor.putStringSet(FLUTTER_IMAGE_PICKER_IMAGE_PATH, set)
        }
        // A null argument leaves any value already stored under that key in place until
        // clearPersistedData runs.
        if (errorCode != null) {
            editor.putString(FLUTTER_IMAGE_PICKER_ERROR_CODE, errorCode)
        }
        if (errorMessage != null) {
            editor.putString(FLUTTER_IMAGE_PICKER_ERROR_MESSAGE, errorMessage)
        }
        // apply commits to memory right away and writes to disk in the background.
        editor.apply()
    }

    /**
     * Removes all keys stored in the image picker SharedPreferences.
     */
    fun clearPersistedData() {
        val prefs = this.context.getSharedPreferences(
            FLUTTER_IMAGE_PICKER_SHARED_PREFERENCE,
            Context.MODE_PRIVATE,
        )
        // Removes every key in this preferences file, not only the three written above.
        prefs.edit().clear().apply()
    }

    companion object {
        private const val STAGING_DIR_NAME = "share_staging"
        private const val FLUTTER_IMAGE_PICKER_SHARED_PREFERENCE = "flutter_image_picker_shared_preference"
        private const val FLUTTER_IMAGE_PICKER_IMAGE_PATH = "flutter_image_picker_image_path"
        private const val FLUTTER_IMAGE_PICKER_ERROR_CODE = "flutter_image_picker_error_code"
        private const val FLUTTER_IMAGE_PICKER_ERROR_MESSAGE = "flutter_image_picker_error_message"

        @JvmStatic
        fun getImageTypeFlags(item: SizeOption): Int {
            val mimeType = item.mimeType
            // A null MIME type or a type not enabled by the kill switch gives the all-zero flags.
            if (mimeType != null && KillSwitchSettings.isEnabled(mimeType)) {
                when (mimeType) {
                    "image/bmp", "image/jpeg", "image/png", "image/webp" -> {
                        return TypeFlags.create(4, 0, 0, 0)
                    }
                    "image/avif" -> {
                        // AVIF gets the 4 form only from API 34, so on API 33 it gets create(1, 0,
                        // 0, 0).
                        return if (Build.VERSION.SDK_INT >= 34) {
                            TypeFlags.create(4, 0, 0, 0)
                        } else {
                            TypeFlags.create(1, 0, 0, 0)
                        }
                    }
                    "image/heic", "image/heif" -> {
                        return if (Build.VERSION.SDK_INT >= 26) {
                            TypeFlags.create(4, 0, 0, 0)
                        } else {
                            TypeFlags.create(1, 0, 0, 0)
                        }
                    }
                }
                // Enabled types not listed above, such as image/gif, get the 1 form.
                return TypeFlags.create(1, 0, 0, 0)
            }
            return TypeFlags.create(0, 0, 0, 0)
        }

        /**
         * Converts a content URI into a [SharedFileMetadata] backed by a
         * copy in the app's cache directory.
         *
         * Handles `content://`, `file://`, and any URI type supported by
         * [ContentResolver.openInputStream].
         *
         * Returns `null` if the file cannot be read.
         */
        @JvmStatic
        fun createSharedFile(m: ShareFileProcessor, uri: Uri, defaultMime: String?): SharedFileMetadata? {
            try {
                // 1. Resolve MIME type
                val mimeType = m.context.contentResolver.getType(uri)
                    ?: run {
                        // Fallback when the resolver has no type: a URI ending in Photo.JPG gives
                        // extension "JPG", which is lowercased to "jpg" and maps to image/jpeg.
                        val ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
                        if (ext.isNotEmpty()) {
                            MimeTypeMap.getSingleton()
                                .getMimeTypeFromExtension(ext.lowercase())
                        } else {
                            null
                        }
                    }
                    ?: defaultMime
                    ?: return null

                // 2. Determine file name
                var name = m.getDisplayName(uri)
                // With no display name the file is named from the MIME type, such as "<uuid>.mp4"
                // for video/mp4, or "<uuid>.bin" when the type has no known extension.
                if (name == null) {
                    val extension = MimeTypeMap.getSingleton()
                        .getExtensionFromMimeType(mimeType) ?: "bin"
                    name = UUID.randomUUID().toString() + "." + extension
                }

                // 3. Copy file to cache
                val dest = m.copyToCache(uri, name) ?: return null

                // 4. Determine type category
                val type: String = if (mimeType.startsWith("image/")) {
                    "image"
                } else if (mimeType.startsWith("video/")) {
                    "video"
                } else if (mimeType.startsWith("text/")) {
                    "text"
                } else {
                    "file"
                }

                // originalName holds the name used for the copy, and that may be the generated
                // UUID name.
                return SharedFileMetadata(
                    path = dest.absolutePath,
                    mimeType = mimeType,
                    type = type,
                    originalName = name,
                )
            } catch (e: Exception) {
                // As in copyToCache, only the exception class name is logged and the caller
                // receives null.
                LogInstrumentation.e(
                    "ShareFileProcessor",
                    "Error processing shared URI (" + e::class.java.getSimpleName() + ")",
                )
                return null
            }
        }
    }
}
