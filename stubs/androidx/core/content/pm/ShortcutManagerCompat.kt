// Stand-in for AndroidX core's ShortcutManagerCompat (forwards to the framework ShortcutManager).
package androidx.core.content.pm

import android.content.Context
import android.content.pm.ShortcutManager

/**
 * Pushing always returns true, with no path for older Android versions.
 */
object ShortcutManagerCompat {
    @JvmStatic
    fun pushDynamicShortcut(context: Context, shortcut: ShortcutInfoCompat): Boolean {
        context.getSystemService(ShortcutManager::class.java)!!.pushDynamicShortcut(shortcut.toShortcutInfo())
        return true
    }

    @JvmStatic
    fun getDynamicShortcuts(context: Context): List<ShortcutInfoCompat> =
        context.getSystemService(ShortcutManager::class.java)!!.dynamicShortcuts.map {
            ShortcutInfoCompat(it.id, it.shortLabel, it.intent, it)
        }
}
