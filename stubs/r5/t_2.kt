// Stand-in for AndroidX work's WorkManager.getInstance under its obfuscated name (r5.t_2.g), which ProvidedValue kind 6 gives the graphene_update channel.
package r5

import android.content.Context

object t_2 {
    @JvmStatic
    fun g(context: Context): app.work.WorkManagerHolder = app.work.WorkManagerHolder.getInstance(context)
}
