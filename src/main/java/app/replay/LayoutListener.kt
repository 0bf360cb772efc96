/*
 * Global layout callback that branches on kind: 0 marks a DrawState's layout as changed and resets
 * a false pendingResult to null, and any other value calls G on an AndroidComposeView.
 */
package app.replay

import android.view.ViewTreeObserver
import androidx.compose.ui.platform.AndroidComposeView

internal class LayoutListener(private val target: Any, private val kind: Int) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (kind == 0) {
            val drawState = target as DrawState
            drawState.layoutChanged = true
            if (drawState.pendingResult == false) {
                drawState.pendingResult = null
            }
            synchronized(drawState.lock) {
            }
        } else {
            val view = target as AndroidComposeView
            view.G()
        }
    }
}
