// Stand-in for PostHog's API client, push-subscription part (named api.CommandQueue): logs each request and
// serializes with the configured serializer.
package api

import android.util.Log
import app.telemetry.KillSwitchSettings
import com.posthog.PostHogConfig
import com.posthog.internal.PostHogDateProvider
import com.posthog.internal.PostHogLogger
import com.posthog.internal.PostHogSerializer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.OutputStream

class CommandQueue(@JvmField val config: Settings) {
    /** The client's settings: the PostHog configuration whose serializer writes requests. */
    class Settings(@JvmField val posthog: PostHogConfig) {
        fun serializer(): PostHogSerializer = posthog.serializer
        /** serializer, under the name the push registrar gives it. */
        fun jsonProvider(): PostHogSerializer = serializer()
        val apiKey: String get() = posthog.apiKey
        val sdkName: String get() = posthog.sdkName
        val sdkVersion: String get() = posthog.sdkVersion
        val logger: PostHogLogger get() = posthog.logger
        val dateProvider: PostHogDateProvider get() = posthog.dateProvider
    }

    private val http = OkHttpClient()

    fun logRequest(request: Any, id: String) {
        if (config.posthog.debug) Log.d("PostHog", "Request $id: $request")
    }

    fun baseUrl(): String = config.posthog.host.trimEnd('/')

    /** A request whose JSON body is written by [writeBody] straight into the connection's stream. */
    fun buildRequest(url: String, method: String, writeBody: (OutputStream) -> Any?): Request {
        val body = object : RequestBody() {
            override fun contentType() = "application/json; charset=utf-8".toMediaType()
            override fun writeTo(sink: BufferedSink) {
                writeBody(sink.outputStream())
            }
        }
        return Request.Builder().url(url).header("User-Agent", config.sdkName + "/" + config.sdkVersion)
            .method(method, body).build()
    }

    /** Sends [request]; a reply outside 2xx throws with its status. The body is read only when [readBody]. */
    fun execute(request: Request, readBody: Boolean): String? =
        http.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw KillSwitchSettings(response.code, response.message)
            if (readBody) response.body?.string() else null
        }
}
