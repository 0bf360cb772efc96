// Stand-in for a merged helper class (obfuscated com.bumptech.glide.c_2): a = Compose's BitmapPainter
// for an image bitmap with a filter quality.
package com.bumptech.glide

object c_2 {
    @JvmStatic
    fun a(image: d1.f_2, filterQuality: Int): i1.a_2 = i1.a_2(image)
}
