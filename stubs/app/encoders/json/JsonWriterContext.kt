// Stand-in for Firebase encoders' JsonValueObjectEncoderContext (named app.encoders.json.JsonWriterContext in the tree): writes objects as JSON; Gson serialises their fields.
package app.encoders.json

import com.google.gson.Gson
import com.google.gson.stream.JsonWriter
import java.io.Writer

class JsonWriterContext(
    writer: Writer,
    val objectEncoders: Map<Class<*>, Any?>,
    val valueEncoders: Map<Class<*>, Any?>,
    val fallbackEncoder: Any?,
    val ignoreNullValues: Boolean,
) {
    @JvmField val jsonWriter = JsonWriter(writer).apply { serializeNulls = !ignoreNullValues }

    fun add(value: Any?): JsonWriterContext {
        if (value == null) jsonWriter.nullValue() else Gson().toJson(value, value.javaClass, jsonWriter)
        return this
    }

    /** Flushes what was written; the writer itself stays open. */
    fun close() {
        jsonWriter.flush()
    }
}
