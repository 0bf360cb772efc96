// Stand-in for Glide's ResourceEncoder, EncodeStrategy and Options (named encoding.ResourceEncoder, encoding.EncodeStrategy, encoding.EncoderOptions).
package encoding

import java.io.File

enum class EncodeStrategy { SOURCE, TRANSFORMED, NONE }

class EncoderOptions

interface ResourceEncoder<T> {
    fun getEncodeStrategy(options: EncoderOptions): EncodeStrategy

    fun encodeGif(data: T, file: File, options: EncoderOptions): Boolean
}
