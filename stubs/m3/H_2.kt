// Stand-in for Media3's Util (obfuscated m3.H_2): S = msToUs, keeping the unset time as it is.
package m3

object H_2 {
    @JvmStatic
    fun S(timeMs: Long): Long = if (timeMs == -9223372036854775807L || timeMs == Long.MIN_VALUE) timeMs else timeMs * 1000
}
