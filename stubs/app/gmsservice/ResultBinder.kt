// Stand-in for Play services' IStatusCallback stub (named app.gmsservice.ResultBinder): completes the task source when the reply arrives.
package app.gmsservice

import android.os.Binder
import android.os.Parcel
import app.tasks.TaskResultSource

class ResultBinder(@JvmField val kind: Int, @JvmField val request: ServiceRequest, @JvmField val source: TaskResultSource) : Binder() {
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code != 1) return super.onTransact(code, data, reply, flags)
        source.trySetResult(null)
        return true
    }
}
