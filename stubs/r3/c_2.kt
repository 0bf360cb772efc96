// Stand-in for Media3's DecoderCounters (obfuscated r3.c_2): synchronized on to publish the counts.
package r3

class c_2 {
    @JvmField var a = 0
    @JvmField var b = 0
}
