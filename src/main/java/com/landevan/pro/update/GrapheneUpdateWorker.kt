package com.landevan.pro.update

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.update.GrapheneUpdateSpec
import app.update.UpdateStore
import app.work.FailureResult
import app.work.SuccessResult
import com.google.android.gms.internal.measurement.j2_2
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL

/**
 * Downloads the update named by the active key into update.partial (resuming a partial file), then
 * keeps it as update.apk only when its size and SHA-256 match the stored spec. Every URL, redirects
 * included, must stay on one of the spec's origins.
 */
class GrapheneUpdateWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    /** doWork: success when update.apk is in place and matches the spec. */
    override fun C(): Any {
        val store = UpdateStore(appContext)
        val key = store.activeKey() ?: return FailureResult()
        return if (runCatching { download(store, key) }.getOrDefault(false)) SuccessResult() else FailureResult()
    }

    fun download(store: UpdateStore, key: String): Boolean {
        val spec = store.readSpec(key)
        val apk = store.getApkFile(key)
        if (apk.isFile && apk.length() == spec.size && sha256(apk) == spec.sha256) return true
        val partial = File(store.getKeyDir(key), "update.partial")
        if (partial.length() > spec.size) partial.delete()
        if (partial.length() < spec.size) fetch(spec, partial)
        return accept(spec, partial, apk)
    }

    private fun fetch(spec: GrapheneUpdateSpec, partial: File) {
        var url = spec.url
        repeat(MAX_REDIRECTS + 1) {
            require(spec.isOriginAllowed(url))
            val offset = partial.length()
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                connection.instanceFollowRedirects = false
                connection.connectTimeout = 30_000
                connection.readTimeout = 30_000
                if (offset > 0) connection.setRequestProperty("Range", "bytes=$offset-")
                when (val code = connection.responseCode) {
                    in 300..399 -> {
                        url = URI(url).resolve(requireNotNull(connection.getHeaderField("Location"))).toString()
                        return@repeat
                    }
                    200, 206 -> {
                        val append = code == 206 && offset > 0
                        copyCapped(connection, partial, append, spec.size)
                        return
                    }
                    else -> throw IllegalStateException("HTTP $code")
                }
            } finally {
                connection.disconnect()
            }
        }
        throw IllegalStateException("Too many redirects")
    }

    private fun copyCapped(connection: HttpURLConnection, partial: File, append: Boolean, size: Long) {
        var written = if (append) partial.length() else 0L
        connection.inputStream.use { input ->
            FileOutputStream(partial, append).use { out ->
                val buffer = ByteArray(64 * 1024)
                while (true) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    written += n
                    require(written <= size)
                    out.write(buffer, 0, n)
                }
            }
        }
    }

    companion object {
        private const val MAX_REDIRECTS = 5

        /** Keeps a finished download only when size and SHA-256 match; a mismatch is deleted. */
        @JvmStatic
        fun accept(spec: GrapheneUpdateSpec, partial: File, apk: File): Boolean {
            if (partial.length() != spec.size || sha256(partial) != spec.sha256) {
                partial.delete()
                return false
            }
            apk.delete()
            return partial.renameTo(apk)
        }

        @JvmStatic
        fun sha256(file: File): String = j2_2.d(file)
    }
}
