// Stand-in for background_downloader's stored task map (named helpers.TaskMapStore): the tasks by id, as JSON in the preferences.
package helpers

import android.content.SharedPreferences
import downloader.Task
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

object TaskMapStore {
    const val KEY = "com.bbflight.background_downloader.taskMap.v2"

    @JvmStatic
    fun getTaskMap(prefs: SharedPreferences): MutableMap<String, Task> {
        val json = prefs.getString(KEY, null) ?: return mutableMapOf()
        return Json.decodeFromString(MapSerializer(String.serializer(), Task.serializer()), json).toMutableMap()
    }
}
