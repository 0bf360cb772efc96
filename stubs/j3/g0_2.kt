// Stand-in for Media3's VideoFrameProcessingException (obfuscated j3.g0_2): a = from(presentation time, cause).
package j3

class g0_2(cause: Throwable?, @JvmField val b: Long) : Exception(cause) {
    companion object {
        @JvmStatic
        fun a(presentationTimeUs: Long, cause: Exception): g0_2 = if (cause is g0_2) cause else g0_2(cause, presentationTimeUs)
    }
}
