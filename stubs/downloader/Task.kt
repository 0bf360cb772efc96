// Stand-in for background_downloader's Task (named downloader.Task in the tree): the task's JSON object, with the fields its callers read.
package downloader

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive

class Task(@JvmField val json: JsonObject) {
    private fun string(key: String): String? = json[key]?.jsonPrimitive?.contentOrNull

    val taskId: String get() = string("taskId") ?: ""
    val taskType: String get() = string("taskType") ?: ""
    val group: String get() = string("group") ?: ""
    val priority: Int get() = json["priority"]?.jsonPrimitive?.intOrNull ?: 5
    val requiresWiFi: Boolean get() = json["requiresWiFi"]?.jsonPrimitive?.booleanOrNull ?: false

    /** A copy of the task as it is now. */
    fun snapshot(): Task = Task(JsonObject(json))

    override fun equals(other: Any?) = other is Task && other.json == json
    override fun hashCode() = json.hashCode()

    companion object {
        fun serializer(): KSerializer<Task> = jsonObjectSerializer(::Task) { it.json }
    }
}

/** The serializer of a class kept as its JSON object: [wrap] makes one from the object, [json] gives the object back. */
fun <T> jsonObjectSerializer(wrap: (JsonObject) -> T, json: (T) -> JsonObject): KSerializer<T> = object : KSerializer<T> {
    override val descriptor = JsonObject.serializer().descriptor
    override fun serialize(encoder: Encoder, value: T) = encoder.encodeSerializableValue(JsonObject.serializer(), json(value))
    override fun deserialize(decoder: Decoder) = wrap(decoder.decodeSerializableValue(JsonObject.serializer()))
}

/** Where a task resumes: the partial file, the byte to start from and the server's ETag. */
class ResumeData(
    @JvmField val task: Task,
    @JvmField val tempFilepath: String,
    @JvmField val requiredStartByte: Long,
    @JvmField val eTag: String?
)

enum class RequireWiFi { asSetByTask, forAllTasks, forNoTasks }

typealias TaskStatus = app.download.task.TaskStatus
