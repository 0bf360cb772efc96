// Stand-in for Media3's SequenceableLoader, its Callback (media.LoaderCallback), media events and TrackGroupArray.
package media

import mediacore.SizeOptionArray

interface SequenceableLoader

interface LoaderCallback {
    fun onContinueLoading(source: SequenceableLoader)
}

class MediaEvent

class TrackGroupArray(private val groups: Array<SizeOptionArray?>) {
    @JvmField
    val length = groups.size

    fun get(index: Int): SizeOptionArray? = groups[index]
}
