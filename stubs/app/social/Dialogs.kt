// Stand-in for the Facebook SDK's dialog URI pieces: GamingAction (app.social.GamingDialogType), ServerProtocol's dialog authority (DialogEndpoints), Utility.buildUri (UriBuilder).
package app.social

import android.net.Uri
import android.os.Bundle

enum class GamingDialogType(private val value: String) {
    CONTEXT_CHOOSE("context_choose"),
    JOIN_TOURNAMENT("join_tournament");

    fun value(): String = value
}

object DialogEndpoints {
    @JvmStatic
    fun dialogAuthority(): String = String.format("m.%s", "facebook.com")
}

object UriBuilder {
    /** An https URI on [authority] and [path]; each string-valued parameter becomes a query parameter. */
    @JvmStatic
    fun build(authority: String?, path: String?, parameters: Bundle?): Uri {
        val builder = Uri.Builder().scheme("https").authority(authority).path(path)
        if (parameters != null) {
            for (key in parameters.keySet()) {
                val value = parameters.get(key)
                if (value is String) builder.appendQueryParameter(key, value)
            }
        }
        return builder.build()
    }
}
