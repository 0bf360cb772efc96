// Stand-in for Firebase's FirebaseApp (named appsetup.App in the tree): named apps with their options, one per name.
package appsetup

import android.content.Context

class App private constructor(@JvmField val name: String, @JvmField val options: AppOptions, @JvmField val context: Context) {
    companion object {
        const val DEFAULT_APP_NAME = "[DEFAULT]"
        private val apps = LinkedHashMap<String, App>()

        @JvmStatic
        fun initialize(options: AppOptions, context: Context, name: String?): App {
            val key = name?.trim() ?: DEFAULT_APP_NAME
            synchronized(apps) {
                check(key !in apps) { "FirebaseApp name $key already exists!" }
                return App(key, options, context.applicationContext ?: context).also { apps[key] = it }
            }
        }
    }
}
