// Stand-in for Glide's Request (obfuscated W7.c_2): clear releases what the request holds.
package W7

interface c_2 {
    fun clear()
}
