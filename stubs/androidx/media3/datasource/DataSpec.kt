// Stand-in for Media3's DataSpec: a = the Uri to load.
package androidx.media3.datasource

import android.net.Uri

class DataSpec(@JvmField val a: Uri)
