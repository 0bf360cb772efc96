// Stand-in for Glide's GifDrawable and the chain to its decoder's data (named gif.GifDrawable): state, frame loader, decoder, raw bytes.
package gif

import java.nio.ByteBuffer

class GifDrawable(@JvmField val state: GifState)

class GifState(@JvmField val frameLoader: GifFrameLoader)

class GifFrameLoader(@JvmField val gifDecoder: GifDecoder)

class GifDecoder(@JvmField val rawData: ByteBuffer)
