// Stand-in for the record plugin's AudioRecorder (named recorder.Recorder): reports state changes and failures to its listener.
package recorder

import audio.RecordState

class Recorder(@JvmField val stateListener: StateListener) {
    interface StateListener {
        fun onStateChanged(state: RecordState)

        fun onFailure(error: Exception)
    }

    fun onError(error: Exception) = stateListener.onFailure(error)
}
