// Stand-in for Media3's Loader (obfuscated L3.o): H = the shared "don't retry, fatal" action.
package L3

class o {
    companion object {
        @JvmField val H = i_2(3, -9223372036854775807L, false)
    }
}
