// Stand-in for AndroidX ExifInterface over a stream (named media.ExifReader in the tree).
package media

import android.media.ExifInterface
import java.io.InputStream

class ExifReader(input: InputStream) {
    @JvmField val exif = ExifInterface(input)
}
