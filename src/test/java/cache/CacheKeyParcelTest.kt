/*
 * Round-trips a CacheKey with two extras through an Android Parcel and checks that the copy is
 * equal and has the same hash, while a key with the same string but fewer extras is not equal.
 */
package cache

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CacheKeyParcelTest {
    @Test
    fun `a key and its extras come back from a parcel, and other extras make another key`() {
        val key = CacheKey("https://www.vendor.example/a.png", linkedMapOf("size" to "64", "tint" to "dark"))
        val parcel = Parcel.obtain()
        key.writeToParcel(parcel, 0)
        // Rewinds the parcel so that reading starts at the first written byte.
        parcel.setDataPosition(0)
        val read = CacheKey.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        assertEquals(key, read)
        assertEquals(key.hashCode(), read.hashCode())
        assertNotEquals(key, CacheKey(key.key, mapOf("size" to "64")))
    }
}
