// Stand-in for AndroidX exifinterface's ExifInterface (obfuscated U2.g_2), on the framework ExifInterface.
package U2

import android.media.ExifInterface

class g_2(path: String) : ExifInterface(path)
