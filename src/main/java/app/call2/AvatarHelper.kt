package app.call2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

/** The ring screen's avatar when the caller has no picture: the name's initials on a round badge. */
internal object AvatarHelper {
    /** [seed] (the caller's registration id hash) picks the badge's hue, so a caller keeps one color. */
    fun createAvatarBitmap(context: Context, displayName: String, seed: Int): Bitmap {
        val size = (96 * context.resources.displayMetrics.density).toInt().coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val hue = Math.floorMod(seed, 360).toFloat()
        val badge = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.HSVToColor(floatArrayOf(hue, 0.45f, 0.75f)) }
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, badge)
        val initials = displayName.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }.take(2)
            .joinToString("") { it.substring(0, it.offsetByCodePoints(0, 1)).uppercase() }
        if (initials.isNotEmpty()) {
            val text = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.WHITE
                textSize = size * 0.4f
                textAlign = Paint.Align.CENTER
            }
            canvas.drawText(initials, size / 2f, size / 2f - (text.descent() + text.ascent()) / 2f, text)
        }
        return bitmap
    }
}
