// Stand-in for Glide's ResourceTranscoder (named app.imagetranscode.ResourceConverter).
package app.imagetranscode

import app.imageoptions.DecodeOptions
import app.imageresource.ImageResource

interface ResourceConverter {
    fun transcode(resource: ImageResource?, options: DecodeOptions?): ImageResource?
}
