// Stand-in for Media3's LoadEventInfo (obfuscated H3.u_2): data spec, Uri, response headers, elapsed time,
// load duration and bytes loaded. b = the shared load task id counter.
package H3

import android.net.Uri
import androidx.media3.datasource.DataSpec
import java.util.concurrent.atomic.AtomicLong

class u_2(
    @JvmField val a: DataSpec,
    @JvmField val c: Uri,
    @JvmField val d: Map<String, List<String>>,
    @JvmField val e: Long,
    @JvmField val f: Long,
    @JvmField val g: Long
) {
    constructor(dataSpec: DataSpec, elapsedMs: Long) : this(dataSpec, dataSpec.a, emptyMap(), elapsedMs, 0L, 0L)

    companion object {
        @JvmField val b = AtomicLong()
    }
}
