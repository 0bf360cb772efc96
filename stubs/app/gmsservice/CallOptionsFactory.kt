// Stand-in for Play services' ApiMetadata default (named app.gmsservice.CallOptionsFactory): the call options parcelable.
package app.gmsservice

import android.os.Bundle

object CallOptionsFactory {
    @JvmStatic
    fun create(): Bundle = Bundle()
}
