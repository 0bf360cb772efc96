/*
 * Renders an avatar bitmap for a display name off the main thread and stores it in the activity's
 * avatarImage state.
 */
package app.call2

import android.graphics.Bitmap
import com.landevan.pro.callnative.ArxRingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ArxRingActivity.loadRingBitmap(displayName: String, idx: Int) {
    val bitmap: Bitmap? = withContext(Dispatchers.IO) {
        try {
            // A failure while rendering gives null, which clears the image.
            AvatarHelper.createAvatarBitmap(this@loadRingBitmap, displayName, idx)
        } catch (t: Throwable) {
            null
        }
    }
    // Ignore the result if the name changed while we were rendering.
    if (avatarName != displayName) return
    avatarImage.value = bitmap?.let { d1.f_2(it) }
}
