// Stand-in for AndroidX credentials' controller result receiver (named dispatch.MainHandlerCallback).
package dispatch

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import callbacks.BaseCallbackSession

class MainHandlerCallback(val owner: Any, handler: Handler, val kind: Int) : ResultReceiver(handler) {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        (owner as? BaseCallbackSession)?.onFlowResult(resultCode, resultData)
    }
}
