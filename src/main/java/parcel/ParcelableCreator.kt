package parcel

import android.os.Parcel
import android.os.Parcelable
import cache.CacheKey

/** A parcelize-style Parcelable.Creator; kind 23 reads a [CacheKey] back as CacheKey.writeToParcel wrote it. */
class ParcelableCreator<T>(private val kind: Int) : Parcelable.Creator<T> {
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(source: Parcel): T = when (kind) {
        23 -> {
            val key = source.readString()!!
            val count = source.readInt()
            val extras = LinkedHashMap<String, String>(count)
            repeat(count) { extras[source.readString()!!] = source.readString()!! }
            CacheKey(key, extras)
        }
        else -> throw IllegalArgumentException("no creator of kind $kind")
    } as T

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T> = when (kind) {
        23 -> arrayOfNulls<CacheKey>(size)
        else -> throw IllegalArgumentException("no creator of kind $kind")
    } as Array<T>
}
