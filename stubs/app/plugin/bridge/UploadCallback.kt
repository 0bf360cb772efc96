// Stand-in for the measurement SDK's upload callback and the uploader it reports to (named app.plugin.bridge.UploadCallback / UploadHandler), and its client-side error logger (app.plugin.bridge.RecoveryToken).
package app.plugin.bridge

import android.os.Bundle

interface UploadCallback {
    fun logEvent(url: String?, status: Int, error: Throwable?, body: ByteArray?, headers: Map<*, *>?)
}

fun interface UploadHandler {
    fun onUploadResponse(url: String?, status: Int, error: Throwable?, body: ByteArray?, headers: Map<*, *>?)
}

interface RecoveryToken {
    fun logClientError(origin: String?, name: String?, bundle: Bundle?)
}
