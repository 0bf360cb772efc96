// Stand-in for the record plugin's RecordConfig (named audio.RecordConfig): where and how to record.
package audio

class RecordConfig(@JvmField val path: String, @JvmField val sampleRate: Int = 44100, @JvmField val numChannels: Int = 1)
