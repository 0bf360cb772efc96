/*
 * Wraps an enum values array in an EntryList, and lets a window's content draw behind the system
 * bars. The mechanism depends on the running SDK level: DecorFitsHelper for API 35 and up or for
 * 30 to 34, and system UI flags below 30.
 */
package app.core2

import android.os.Build
import android.view.View
import android.view.Window
import enums.EntryList
import insets.DecorFitsHelper

abstract class EnumEntriesFactory {
    companion object {
        @JvmStatic
        public fun <T : Enum<T>> enumEntries(entries: Array<T>): EntryList<T> {
            return EntryList(entries)
        }

        @JvmStatic
        public fun <T : Enum<T>> create(entries: Array<T>): EntryList<T> = enumEntries(entries)

        @JvmStatic
        public fun <T : Enum<T>> entriesOf(entries: Array<T>): EntryList<T> = enumEntries(entries)

        @JvmStatic
        public fun enableEdgeToEdge(window: Window) {
            val i = Build.VERSION.SDK_INT

            if (i >= 35) {
                DecorFitsHelper.applyApi35(window)
            } else if (i >= 30) {
                DecorFitsHelper.applyApi30(window)
            } else {
                // Older releases: let the layout extend behind the status and navigation bars
                val decorView = window.decorView
                // The flags are ORed into the current value, so flags already set on the decor
                // view stay set.
                @Suppress("DEPRECATION")
                decorView.systemUiVisibility = decorView.systemUiVisibility or (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            }
        }
    }
}
