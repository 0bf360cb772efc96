// Stand-in for AndroidX core's ShortcutInfoCompat and its Builder.
package androidx.core.content.pm

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import androidx.core.app.Person
import androidx.core.graphics.drawable.IconCompat

/**
 * Here build creates the framework ShortcutInfo at once and toShortcutInfo hands back that same
 * object, while the library's ShortcutInfoCompat builds a new framework ShortcutInfo when
 * toShortcutInfo is called.
 */
class ShortcutInfoCompat(
    val id: String,
    val shortLabel: CharSequence?,
    val intent: Intent?,
    private val info: ShortcutInfo,
) {
    fun toShortcutInfo(): ShortcutInfo = info

    class Builder(private val context: Context, private val id: String) {
        private var shortLabel: CharSequence? = null
        private var longLived = false
        private var conversation = false
        private var intent: Intent? = null
        private var person: Person? = null
        private var icon: IconCompat? = null

        fun setShortLabel(label: CharSequence) = apply { shortLabel = label }
        fun setLongLived(value: Boolean) = apply { longLived = value }
        fun setIsConversation() = apply { conversation = true }
        fun setIntent(value: Intent) = apply { intent = value }
        fun setPerson(value: Person) = apply { person = value }
        fun setIcon(value: IconCompat) = apply { icon = value }

        fun build(): ShortcutInfoCompat {
            require(!shortLabel.isNullOrEmpty()) { "Shortcut must have a non-empty label" }
            requireNotNull(intent) { "Shortcut must have an intent" }
            val builder = ShortcutInfo.Builder(context, id)
                .setShortLabel(shortLabel!!)
                .setIntent(intent!!)
                .setLongLived(longLived)
            if (conversation) builder.setCategories(setOf(ShortcutInfo.SHORTCUT_CATEGORY_CONVERSATION))
            person?.let { builder.setPerson(it.toAndroidPerson()) }
            icon?.let { builder.setIcon(it.icon) }
            return ShortcutInfoCompat(id, shortLabel, intent, builder.build())
        }
    }
}
