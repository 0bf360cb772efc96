// Stand-in for Glide's VideoDecoder.MediaInitializer (named media.MediaInitializer): points an extractor or retriever at the data.
package media

import android.media.MediaExtractor
import android.media.MediaMetadataRetriever

interface MediaInitializer<T> {
    fun setExtractorSource(extractor: MediaExtractor, streamId: T)

    fun setRetrieverSource(retriever: MediaMetadataRetriever, streamId: T)
}
