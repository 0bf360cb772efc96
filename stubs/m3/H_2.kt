// Stand-in for Media3's Util (obfuscated m3.H_2): S = msToUs, keeping the unset time as it is.
package m3

object H_2 {
    @JvmStatic
    fun S(timeMs: Long): Long = if (timeMs == -9223372036854775807L || timeMs == Long.MIN_VALUE) timeMs else timeMs * 1000

    /** parseXsDateTime: an xs:dateTime text as epoch milliseconds; a malformed text fails as a ParserException. */
    @JvmStatic
    fun S(value: String): Long = try {
        java.time.OffsetDateTime.parse(value).toInstant().toEpochMilli()
    } catch (e: java.time.format.DateTimeParseException) {
        try {
            java.time.LocalDateTime.parse(value).toInstant(java.time.ZoneOffset.UTC).toEpochMilli()
        } catch (e2: java.time.format.DateTimeParseException) {
            throw j3.K_2("Invalid date/time format: $value", e2)
        }
    }
}
