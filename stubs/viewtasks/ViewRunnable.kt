// Stand-in for a view task posted by kind (viewtasks.ViewRunnable); kind 28 shows the soft keyboard for the view.
package viewtasks

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

class ViewRunnable(val view: View, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            28 -> (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.showSoftInput(view, 0)
            else -> throw UnsupportedOperationException("ViewRunnable kind $kind")
        }
    }
}
