// Stand-in for Media3's ParsingLoadable (obfuscated L3.r_2): d = load task id, e = data spec, i = data type,
// v = the counting data source, H = the parsed result.
package L3

import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.StatsDataSource

class r_2(@JvmField val e: DataSpec, @JvmField val i: Int) : l_2 {
    @JvmField val d: Long = H3.u_2.b.getAndIncrement()
    @JvmField val v = StatsDataSource()
    @JvmField var H: Any? = null
}
