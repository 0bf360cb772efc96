// Stand-in for Compose's AndroidImageBitmap (obfuscated d1.f_2): wraps a Bitmap.
package d1

import android.graphics.Bitmap

class f_2(@JvmField val a: Bitmap)
