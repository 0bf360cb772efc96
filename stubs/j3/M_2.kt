// Stand-in for Media3's PlaybackParameters (obfuscated j3.M_2): playback speed and pitch.
package j3

data class M_2(@JvmField val a: Float, @JvmField val b: Float) {
    companion object {
        /** Normal speed and pitch. */
        @JvmField val d = M_2(1f, 1f)
    }
}
