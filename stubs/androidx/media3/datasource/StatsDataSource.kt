// Stand-in for Media3's StatsDataSource: i = last opened Uri, v = last response headers, e = bytes read.
package androidx.media3.datasource

import android.net.Uri

class StatsDataSource {
    @JvmField var i: Uri = Uri.EMPTY
    @JvmField var v: Map<String, List<String>> = emptyMap()
    @JvmField var e: Long = 0L
}
