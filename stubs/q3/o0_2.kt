// Stand-in for Media3's VideoFrameProcessingTask (obfuscated q3.o0_2): a unit of work that may throw.
package q3

fun interface o0_2 {
    @Throws(Exception::class)
    fun run()
}
