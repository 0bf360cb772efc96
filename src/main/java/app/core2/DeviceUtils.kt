/*
 * Maps biometric error codes to resource strings and sorts camera lenses into classes by their 35
 * mm equivalent focal length. getAvailableLensTypes walks every camera the CameraManager reports,
 * expanding logical cameras into their physical ones on API 28 and later. It passes each set of
 * characteristics to getLensType and collects the distinct classes.
 */
package app.core2

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build
import android.util.Log

import com.newrelic.agent.android.instrumentation.LogInstrumentation

import kotlin.math.sqrt

public fun getBiometricErrorMessage(context: Context?, errorCode: Int): String {
    // A null context returns an empty string without any resource lookup.
    val ctx = context ?: return ""

    val res = when (errorCode) {
        1 -> ctx.getString(2131886261)
        // Codes 7 and 9 share one message. Any unlisted code is logged and falls back to a general
        // resource string.
        7, 9 -> ctx.getString(2131886263)
        10 -> ctx.getString(2131886265)
        11 -> ctx.getString(2131886264)
        12 -> ctx.getString(2131886262)
        else -> {
            Log.e("BiometricUtils", "Unknown error code: $errorCode")
            ctx.getString(2131886195)
        }
    }

    return res
}

public fun getLensType(characteristics: CameraCharacteristics): Int? {
    val focalLengths = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)
    if (focalLengths == null || focalLengths.isEmpty()) return null

    val sensorSize = characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)
    if (sensorSize == null) return null

    // Only the first reported focal length is used, so a lens that reports several is classified
    // by that one alone.
    val focalLengthMm = focalLengths[0]
    val sensorWidthMm = sensorSize.width
    val sensorHeightMm = sensorSize.height

    if (sensorWidthMm <= 0 || sensorHeightMm <= 0 || focalLengthMm < 0) return null

    // 35 mm equivalent focal length, scaled by the full-frame diagonal of 43.27 mm.
    val diagonalMm = sqrt((sensorWidthMm * sensorWidthMm + sensorHeightMm * sensorHeightMm).toDouble()).toFloat()
    // Example: a 6.17 x 4.55 mm sensor has a diagonal near 7.67 mm, so a 4.25 mm lens gives about
    // 23.99, which truncates to 23 and falls in the middle band.
    val focal35mm = (focalLengthMm * (43.27f / diagonalMm)).toInt()

    if (focal35mm < 0) return null

    // Below 20 gives 1, above 35 gives 2, and 20 through 35 inclusive gives 0.
    return when {
        focal35mm < 20 -> 1
        focal35mm > 35 -> 2
        else -> 0
    }
}

public fun getAvailableLensTypes(cameraManager: CameraManager): LinkedHashSet<Int> {
    val lensTypes = LinkedHashSet<Int>()
    try {
        for (cameraId in cameraManager.cameraIdList) {
            val cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId)
            // Physical camera IDs exist only from API 28. Below that, each camera is measured
            // through its own characteristics.
            val physicalIds = if (Build.VERSION.SDK_INT >= 28) cameraCharacteristics.physicalCameraIds else emptySet<String>()
            if (physicalIds.isNotEmpty()) {
                for (physicalId in physicalIds) {
                    try {
                        val physicalChars = cameraManager.getCameraCharacteristics(physicalId)
                        val lensType = getLensType(physicalChars)
                        if (lensType != null) {
                            lensTypes.add(lensType)
                        }
                    } catch (e: Exception) {
                        // A failure on one physical camera is logged and skipped, so the other
                        // lenses are still collected.
                        LogInstrumentation.w("MobileScannerLensSelector", "Failed to get physical camera $physicalId characteristics", e)
                    }
                }
            } else {
                val lensType = getLensType(cameraCharacteristics)
                if (lensType != null) {
                    lensTypes.add(lensType)
                }
            }
        }
    } catch (e: Exception) {
        // If enumeration fails, the classes gathered so far are still returned. The set drops
        // duplicates and keeps first-seen order.
        LogInstrumentation.e("MobileScannerLensSelector", "Failed to enumerate cameras", e)
    }
    return lensTypes
}
