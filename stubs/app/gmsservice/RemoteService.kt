// Stand-in for Play services' BaseProxy (named app.gmsservice.RemoteService): builds and sends a call parcel.
package app.gmsservice

import android.os.IBinder
import android.os.Parcel

open class RemoteService(@JvmField val remote: IBinder, @JvmField val descriptor: String) {
    fun obtainData(): Parcel {
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(descriptor)
        return parcel
    }

    fun dispatch(data: Parcel, code: Int) {
        val reply = Parcel.obtain()
        try {
            remote.transact(code, data, reply, 0)
            reply.readException()
        } finally {
            data.recycle()
            reply.recycle()
        }
    }
}
