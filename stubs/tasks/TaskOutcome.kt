// Stand-in for background_downloader's TaskStatusUpdate (named tasks.TaskOutcome in the tree): the update's JSON object, encoded as is.
package tasks

import downloader.jsonObjectSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonObject

class TaskOutcome(@JvmField val json: JsonObject) {
    companion object {
        fun serializer(): KSerializer<TaskOutcome> = jsonObjectSerializer(::TaskOutcome) { it.json }
    }
}
