// Stand-in for Flutter's KeyboardManager.Responder (named inputs.KeyResponder in the tree).
package inputs

import android.view.KeyEvent
import platform.ReplyState

interface KeyResponder {
    fun onKeyEvent(event: KeyEvent, replyState: ReplyState)
}
