package tunnel

import android.os.Messenger

/** Where tunnel state is reported: the listener's messenger, cleared once a send finds it gone. */
class MessageReply {
    @Volatile @JvmField var listener: Messenger? = null
}
