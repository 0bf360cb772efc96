// Stand-in for AndroidX emoji2's EmojiEditableFactory (named emojiedit.WatcherEditableFactory in the tree).
package emojiedit

import android.text.Editable

class WatcherEditableFactory : Editable.Factory() {
    companion object {
        @JvmField val lock = Any()
        @JvmField @Volatile var instance: Editable.Factory? = null
        /** DynamicLayout's change watcher class, when it could be found. */
        @JvmField var watcherClass: Class<*>? = null
    }
}
