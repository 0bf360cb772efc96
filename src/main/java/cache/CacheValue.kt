/*
 * Holds a cached bitmap with its extras map, with value equality and a hash code over both fields,
 * the same scheme as CacheKey.
 */
package cache

import android.graphics.Bitmap

class CacheValue(val bitmap: Bitmap, val extras: Map<String, String>) {

    override fun equals(other: Any?): Boolean {
        return this === other || other is CacheValue && bitmap == other.bitmap && extras == other.extras
    }

    override fun hashCode(): Int {
        // Both fields that feed equals also feed the hash, so equal values hash alike.
        var result = bitmap.hashCode()
        result = 31 * result + extras.hashCode()
        return result
    }

    override fun toString(): String {
        return "Value(bitmap=$bitmap, extras=$extras)"
    }
}
