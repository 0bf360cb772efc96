// Stand-in for Media3's RtpUtils (named util.RtpSpecs in the tree): the data spec for receiving RTP on a local port.
package util

import android.net.Uri
import androidx.media3.datasource.DataSpec

object RtpSpecs {
    @JvmStatic
    fun forPort(port: Int): DataSpec = DataSpec(Uri.parse("rtp://0.0.0.0:$port"))
}
