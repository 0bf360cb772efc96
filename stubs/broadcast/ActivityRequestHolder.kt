// Stand-in for AndroidX's LocalBroadcastManager (named broadcast.ActivityRequestHolder in the tree): registered receivers and the broadcasts waiting for delivery.
package broadcast

import android.content.BroadcastReceiver
import android.content.Context
import messaging.MessageReply

class ActivityRequestHolder(@JvmField val appContext: Context) {
    @JvmField val receivers = HashMap<BroadcastReceiver, ArrayList<ReceiverEntry>>()
    @JvmField val pendingBroadcasts = ArrayList<MessageReply>()
}
