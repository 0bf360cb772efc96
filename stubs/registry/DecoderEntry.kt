// Stand-in for Glide's ResourceDecoderRegistry.Entry (named registry.DecoderEntry in the tree).
package registry

class DecoderEntry(@JvmField val dataClass: Class<*>, @JvmField val resourceClass: Class<*>, @JvmField val decoder: Any?)
