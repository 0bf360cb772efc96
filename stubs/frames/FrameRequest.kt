// Stand-in for a video thumbnail plugin's frame request (named frames.FrameRequest in the tree): size, format, quality and frame number.
package frames

import android.graphics.Bitmap

data class FrameRequest(val width: Int, val height: Int, val format: Bitmap.CompressFormat, val quality: Int, val frame: Long)
