// Stand-in for Compose's TextUnit helpers (obfuscated fa.g_2): b = Int.sp, d = pack(type, value).
package fa

object g_2 {
    @JvmStatic
    fun d(type: Long, value: Float): Long = type or (value.toRawBits().toLong() and 0xFFFFFFFFL)

    @JvmStatic
    fun b(value: Int): Long = d(4294967296L, value.toFloat())
}
