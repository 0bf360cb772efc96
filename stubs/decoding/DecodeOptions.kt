// Stand-in for Glide's decode Options (named decoding.DecodeOptions in the tree): option values by key.
package decoding

class DecodeOptions {
    val values = HashMap<String, Any?>()
}
