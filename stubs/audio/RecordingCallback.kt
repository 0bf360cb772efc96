// Stand-in for AudioStreamImpl.AudioRecordingApi29Callback (named audio.RecordingCallback in the tree): reports the stream's silenced state.
package audio

import android.media.AudioManager
import android.media.AudioRecordingConfiguration
import android.os.Build
import androidx.annotation.RequiresApi

@RequiresApi(29)
class RecordingCallback(private val stream: AudioStreamWrapper.Stream) : AudioManager.AudioRecordingCallback() {
    override fun onRecordingConfigChanged(configs: MutableList<AudioRecordingConfiguration>) {
        val mine = configs.firstOrNull { it.clientAudioSessionId == stream.audioRecord.audioSessionId } ?: return
        val callback = stream.callback ?: return
        val executor = stream.callbackExecutor ?: return
        if (Build.VERSION.SDK_INT >= 29) executor.execute { callback.onSilenceStateChanged(mine.isClientSilenced) }
    }
}
