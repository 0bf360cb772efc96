// Stand-in for background_downloader's TaskStatusUpdate (named tasks.TaskOutcome in the tree): the update's JSON object, encoded as is.
package tasks

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonObject

class TaskOutcome(@JvmField val json: JsonObject) {
    companion object {
        fun serializer(): KSerializer<TaskOutcome> = object : KSerializer<TaskOutcome> {
            override val descriptor = JsonObject.serializer().descriptor
            override fun serialize(encoder: Encoder, value: TaskOutcome) =
                encoder.encodeSerializableValue(JsonObject.serializer(), value.json)
            override fun deserialize(decoder: Decoder) = TaskOutcome(decoder.decodeSerializableValue(JsonObject.serializer()))
        }
    }
}
