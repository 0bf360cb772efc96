/*
 * Writes barcode, detector config and option objects to a Parcel, reads them back through each
 * CREATOR, and checks every field. The options are also checked through equality.
 */
package app.core2

import android.graphics.Point
import android.os.Parcel
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BarcodeParcelTest {
    /**
     * Writing leaves the parcel position at the end, so it is rewound to 0 before reading. recycle
     * runs even if a read fails.
     */
    private fun <T> roundTrip(write: (Parcel) -> Unit, read: (Parcel) -> T): T {
        val parcel = Parcel.obtain()
        try {
            write(parcel)
            parcel.setDataPosition(0)
            return read(parcel)
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun `a barcode written to a parcel reads back field by field`() {
        val barcode = Barcode().apply {
            format = 256
            rawValue = "WIFI:S:home;;"
            valueFormat = 9
            cornerPoints = arrayOf(Point(1, 2), Point(3, 4))
            email = ParcelableResult().apply { code = 1; message = "a@b.c" }
            rawBytes = byteArrayOf(7, 8)
            encrypted = true
            confidence = 0.5
        }
        val back = roundTrip({ barcode.writeToParcel(it, 0) }) { Barcode.CREATOR.createFromParcel(it) }
        assertEquals(256, back.format)
        assertEquals("WIFI:S:home;;", back.rawValue)
        // displayValue was never set, so it reads back as null.
        assertNull(back.displayValue)
        assertEquals(9, back.valueFormat)
        assertEquals(listOf(Point(1, 2), Point(3, 4)), back.cornerPoints.toList())
        assertEquals("a@b.c", back.email.message)
        assertArrayEquals(byteArrayOf(7, 8), back.rawBytes)
        assertEquals(true, back.encrypted)
        // A delta of 0.0 requires the double to come back exactly.
        assertEquals(0.5, back.confidence, 0.0)
    }

    @Test
    fun `detector options read back, and equal options stay equal`() {
        val config = DetectorConfig().apply { x = 1; y = 2; width = 30; height = 40; angle = 90; format = 17; rotated = true; label = "cam" }
        val back = roundTrip({ config.writeToParcel(it, 0) }) { DetectorConfig.CREATOR.createFromParcel(it) }
        assertEquals(listOf(1, 2, 30, 40, 90, 17), listOf(back.x, back.y, back.width, back.height, back.angle, back.format))
        assertEquals(true, back.rotated)
        assertEquals("cam", back.label)
        val options = BarcodeOptions().apply { mode = 3; enabled = true }
        // This relies on BarcodeOptions equality, so the object read back must compare equal to
        // the original.
        assertEquals(options, roundTrip({ options.writeToParcel(it, 0) }) { BarcodeOptions.CREATOR.createFromParcel(it) })
    }
}
