// Stand-in for Glide's MultiModelLoaderFactory (obfuscated K7.z_2): a builds the loader from a model
// class to a data class.
package K7

interface z_2 {
    fun a(modelClass: Class<*>, dataClass: Class<*>): s_2
}
