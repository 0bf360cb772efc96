// Stand-in for DataTransport's BatchedLogRequest and LogResponse (named app.transport.cct.model.* in the tree).
package app.transport.cct.model

import com.google.gson.JsonParser
import java.io.Reader

class LogBatch(@JvmField val logRequests: List<Any?>)

class LogResponse(@JvmField val nextRequestWaitMillis: Long) {
    companion object {
        /** Reads {"nextRequestWaitMillis": n}; a missing value waits 0 ms. */
        @JvmStatic
        fun fromJson(reader: Reader): LogResponse {
            val root = JsonParser.parseReader(reader)
            val wait = if (root.isJsonObject) root.asJsonObject.get("nextRequestWaitMillis") else null
            return LogResponse(if (wait == null || wait.isJsonNull) 0L else wait.asLong)
        }
    }
}
