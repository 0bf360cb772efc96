// Stand-in for the record plugin's RecordState (named audio.RecordState): the states sent to Dart by their id.
package audio

enum class RecordState(private val id: Int) {
    PAUSE(0), RECORD(1), STOP(2);

    fun value(): Int = id
}
