// Stand-in for Glide's DefaultOnHeaderDecodedListener (named imagedecode.HeaderListener in the tree): scales the decode down to the requested size.
package imagedecode

import android.graphics.ImageDecoder
import decoding.DecodeOptions

class HeaderListener(private val requestedWidth: Int, private val requestedHeight: Int, private val options: DecodeOptions) :
    ImageDecoder.OnHeaderDecodedListener {
    override fun onHeaderDecoded(decoder: ImageDecoder, info: ImageDecoder.ImageInfo, source: ImageDecoder.Source) {
        val size = info.size
        if (requestedWidth <= 0 || requestedHeight <= 0 || size.width <= 0 || size.height <= 0) return
        val scale = minOf(requestedWidth.toFloat() / size.width, requestedHeight.toFloat() / size.height, 1f)
        decoder.setTargetSize(Math.round(size.width * scale), Math.round(size.height * scale))
    }
}
