// Stand-in for Facebook's PlatformServiceClient (named platform.ServiceReplyClient in the tree): a bound service connection whose one reply goes to its listener.
package platform

import android.content.Context
import android.content.ServiceConnection
import android.os.Bundle

abstract class ServiceReplyClient(@JvmField val context: Context, @JvmField val replyMessageId: Int) : ServiceConnection {
    @JvmField var listener: ((Bundle?) -> Unit)? = null

    fun onReply(result: Bundle?) {
        val l = listener
        listener = null
        l?.invoke(result)
    }
}
