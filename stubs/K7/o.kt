// Stand-in for Glide's model loader that loads nothing for its model kind (obfuscated K7.o).
package K7

import android.content.Context

class o(@JvmField val a: Context, @JvmField val b: Int) : s_2
