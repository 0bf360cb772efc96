package dispatch

import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import app.vpn.MessengerHolder

/** Sends [message] to [replyTo] on the holder's thread ([kind] 22); a client that is gone is forgotten. */
class MessageTask(
    private val replyTo: Messenger,
    private val message: Message,
    private val holder: MessengerHolder,
    private val kind: Int,
) : Runnable {
    override fun run() {
        try {
            replyTo.send(message)
        } catch (e: RemoteException) {
            if (holder.messenger === replyTo) holder.messenger = null
        }
    }
}
