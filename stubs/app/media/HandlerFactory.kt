// Stand-in for Media3's Clock: makes handler wrappers on a looper.
package app.media

import android.os.Handler
import android.os.Looper

interface HandlerFactory {
    fun createHandler(looper: Looper, callback: Handler.Callback?): TaskRunner = TaskRunner(Handler(looper, callback))
}
