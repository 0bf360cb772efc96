// Stand-in for Glide's resource model loaders (obfuscated K7.b_2): a direct resource loader with its opener,
// or a resource loader that defers to another loader.
package K7

import android.content.Context

class b_2 private constructor(@JvmField val a: Context, @JvmField val b: f_2?, @JvmField val c: s_2?) : s_2 {
    constructor(context: Context, opener: f_2) : this(context, opener, null)
    constructor(context: Context, delegate: s_2) : this(context, null, delegate)
}
