// Stand-in for Play services' TelemetryData (named app.gmscommon.TelemetryRecord): a parcelable telemetry batch.
package app.gmscommon

import android.os.Parcel
import android.os.Parcelable

class TelemetryRecord(@JvmField val version: Int, @JvmField val events: List<Parcelable>?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(version)
        dest.writeParcelableList(events ?: emptyList(), flags)
    }
}
