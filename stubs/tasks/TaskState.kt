// Stand-in for background_downloader's Task (named tasks.TaskState in the tree): the task's JSON object, encoded as is.
package tasks

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonObject

class TaskState(@JvmField val json: JsonObject) {
    companion object {
        fun serializer(): KSerializer<TaskState> = object : KSerializer<TaskState> {
            override val descriptor = JsonObject.serializer().descriptor
            override fun serialize(encoder: Encoder, value: TaskState) =
                encoder.encodeSerializableValue(JsonObject.serializer(), value.json)
            override fun deserialize(decoder: Decoder) = TaskState(decoder.decodeSerializableValue(JsonObject.serializer()))
        }
    }
}
