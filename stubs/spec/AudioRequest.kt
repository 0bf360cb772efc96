// Stand-in for CameraX's AudioSpec (named spec.AudioRequest in the tree): the requested bitrate range.
package spec

import android.util.Range

class AudioRequest(@JvmField val bitrateRange: Range<Int>)
