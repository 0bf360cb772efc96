// Stand-in for CameraX's Api29Impl of AudioRecord (named audiocompat.AudioRecordCompat in the tree).
package audiocompat

import android.media.AudioManager
import android.media.AudioRecord
import androidx.annotation.RequiresApi
import java.util.concurrent.Executor

@RequiresApi(29)
object AudioRecordCompat {
    @JvmStatic
    fun registerRecordingCallback(record: AudioRecord, executor: Executor, callback: AudioManager.AudioRecordingCallback?) {
        if (callback != null) record.registerAudioRecordingCallback(executor, callback)
    }

    @JvmStatic
    fun unregisterRecordingCallback(record: AudioRecord, callback: AudioManager.AudioRecordingCallback) {
        record.unregisterAudioRecordingCallback(callback)
    }
}
