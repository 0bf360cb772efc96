// Stand-in for LocalBroadcastManager.BroadcastRecord (named messaging.MessageReply in the tree): an intent and the receivers it goes to.
package messaging

import android.content.Intent
import broadcast.ReceiverEntry

class MessageReply(@JvmField val intent: Intent, @JvmField val receivers: ArrayList<ReceiverEntry>)
