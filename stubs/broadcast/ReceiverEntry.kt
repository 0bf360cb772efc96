// Stand-in for LocalBroadcastManager.ReceiverRecord (named broadcast.ReceiverEntry in the tree): a registered receiver, marked dead once unregistered.
package broadcast

import android.content.BroadcastReceiver

class ReceiverEntry(@JvmField val receiver: BroadcastReceiver) {
    @JvmField var dead = false
}
