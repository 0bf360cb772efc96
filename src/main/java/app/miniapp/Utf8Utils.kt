/*
 * Measures a string's UTF-8 byte length, returning limit + 1 as soon as the running total passes
 * limit.
 */
package app.miniapp

object Utf8Utils {
  @JvmStatic
  fun byteCountUpTo(limit: Int, value: String): Int {
    // Each char takes at least one byte, so this length already exceeds limit.
    if (value.length > limit) return limit + 1
    var total = 0
    var index = 0
    while (index < value.length) {
      val char = value[index]
      when {
        char.code < 0x80 -> total += 1
        char.code < 0x800 -> total += 2
        // A full surrogate pair counts 4 bytes; a lone surrogate falls to else and counts 3.
        char.isHighSurrogate() && index + 1 < value.length && value[index + 1].isLowSurrogate() -> {
          total += 4
          index += 1
        }
        else -> total += 3
      }
      if (total > limit) return limit + 1
      index += 1
    }
    return total
  }
}
