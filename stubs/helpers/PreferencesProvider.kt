// Stand-in for background_downloader's preferences access (named helpers.PreferencesProvider): the app's default shared preferences.
package helpers

import android.content.Context
import android.content.SharedPreferences

object PreferencesProvider {
    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
}
