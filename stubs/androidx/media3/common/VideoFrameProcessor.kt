// Stand-in for Media3's VideoFrameProcessor callbacks: ErrorListener.a = an error, Listener.f = the
// output size changed.
package androidx.media3.common

interface VideoFrameProcessor {
    fun interface ErrorListener {
        fun a(error: j3.g0_2)
    }

    interface Listener : ErrorListener {
        fun f(width: Int, height: Int)
    }
}
