// Stand-in for a library's failure reporter (named logging.ErrorLogger in the tree): logs the failure.
package logging

import android.util.Log

object ErrorLogger {
    @JvmStatic fun report(error: Throwable) { Log.e("ErrorLogger", "Future failed", error) }
}
