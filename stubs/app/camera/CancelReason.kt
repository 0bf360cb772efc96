// Stand-in for DataTransport's Uploader critical section (named app.camera.CancelReason): schedules the next upload attempt.
package app.camera

import java.util.concurrent.Callable

class CancelReason(private val attempt: Int, private val uploader: k9.g_2, private val context: eventing.TransportRequest) : Callable<Any?> {
    override fun call(): Any? {
        uploader.d.a(context, attempt + 1, false)
        return null
    }
}
