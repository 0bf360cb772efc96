// Stand-in for a Play services session (named session.LoopSession): keeps the configs and requests attached to it, in order.
package session

import com.google.android.gms.internal.measurement.M1_2
import core.SessionRequest

class LoopSession {
    val attached = ArrayList<Any>()

    @Synchronized
    fun attach(config: M1_2) {
        attached.add(config)
    }

    @Synchronized
    fun attach(request: SessionRequest) {
        attached.add(request)
    }
}
