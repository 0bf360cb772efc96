// Stand-in for AndroidX core's TypefaceCompat impl (named typeface.TypefaceFactory in the tree): a Typeface from a fetched font file.
package typeface

import android.content.Context
import android.graphics.Typeface
import android.provider.FontsContract

object TypefaceFactory {
    class Impl {
        fun create(context: Context, fonts: Array<FontsContract.FontInfo>, style: Int): Typeface? {
            val font = fonts.firstOrNull() ?: return null
            return context.contentResolver.openFileDescriptor(font.uri, "r")?.use {
                Typeface.Builder(it.fileDescriptor).setWeight(font.weight).setItalic(font.isItalic || style and Typeface.ITALIC != 0).build()
            }
        }
    }

    @JvmField val impl = Impl()
}
