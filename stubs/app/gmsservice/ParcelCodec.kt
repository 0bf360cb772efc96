// Stand-in for Play services' Codecs (named app.gmsservice.ParcelCodec): writes a parcelable with its presence marker.
package app.gmsservice

import android.os.Parcel
import android.os.Parcelable

object ParcelCodec {
    @JvmField val marker: ClassLoader? = ParcelCodec::class.java.classLoader

    @JvmStatic
    fun writeParcelable(parcel: Parcel, value: Parcelable?) {
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            value.writeToParcel(parcel, 0)
        }
    }
}
