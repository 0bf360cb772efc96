/*
 * A Parcelable cache key made of a string and an extras map. It is compared by value, so equal
 * keys built separately match in hash maps. Instances are recreated from a Parcel by the shared
 * ParcelableCreator.
 */
package cache

import android.os.Parcel
import android.os.Parcelable

import parcel.ParcelableCreator

class CacheKey(val key: String, val extras: Map<String, String>) : Parcelable {

    override fun equals(other: Any?): Boolean {
        return this === other || other is CacheKey && key == other.key && extras == other.extras
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        // This is the usual 31-multiplier combination, and it agrees with equals over key and
        // extras.
        result = 31 * result + extras.hashCode()
        return result
    }

    override fun toString(): String {
        return "Key(key=$key, extras=$extras)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        // The layout is the key, the entry count, then each key and value in the map's iteration
        // order; a reader must consume them in exactly that order.
        dest.writeInt(extras.size)
        extras.forEach { (k, v) ->
            dest.writeString(k)
            dest.writeString(v)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CacheKey> = ParcelableCreator(23)
    }
}
