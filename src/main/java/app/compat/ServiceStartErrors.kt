package app.compat

import android.app.ForegroundServiceStartNotAllowedException

object ServiceStartErrors {
    /** The refusal Android 12 and later gives a foreground-service start (API 31+ only). */
    fun notAllowed(): Exception = ForegroundServiceStartNotAllowedException("callfaults service.refuse")
}
