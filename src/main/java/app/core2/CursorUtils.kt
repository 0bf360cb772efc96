package app.core2

import android.os.Build
import androidx.sqlite.SQLiteStatement
import app.media.PacketBuffer

/**
 * Finds the column index with the given name.
 *
 * The name can be either:
 * - a unique, plain name like `column_a`, or
 * - a prefixed name like `table_a.column_b`
 *
 * If undefined, returns -1.
 */
fun SQLiteStatement.findColumnIndex(name: String): Int {
  // Matching is exact and case-sensitive; the plain form is tried before the backtick-quoted form.
  var index = indexOfColumn(name)
  if (index >= 0) return index

  // Try the backtick-quoted form of the name.
  index = indexOfColumn("`$name`")
  if (index >= 0) return index

  // On API 25 and below, "column_b" also matches "table_a.column_b" or "`table_a.column_b`". The
  // first matching column wins.
  if (Build.VERSION.SDK_INT <= 25 && name.isNotEmpty()) {
    // On API 25 and below, also accept a column whose name is the given name prefixed
    // with a table name, plain or backtick-quoted.
    val columnCount = getColumnCount()
    val suffix = ".$name"
    val quotedSuffix = ".$name`"
    for (i in 0..<columnCount) {
      val columnName = getColumnName(i)
      // The length check requires at least one character before the dot. For name "b", "a.b" (3
      // characters) is the shortest plain match.
      if (columnName.length >= 2 + name.length &&
        (columnName.endsWith(suffix) || ((columnName[0] == '`') && columnName.endsWith(quotedSuffix)))
      ) {
        return i
      }
    }
  }

  return -1
}

fun SQLiteStatement.indexOfColumn(name: String): Int {
  val columnCount = getColumnCount()
  for (i in 0..<columnCount) {
    if (name == getColumnName(i)) {
        return i
    }
  }
  return -1
}

fun getColumnIndexOrThrow(stmt: SQLiteStatement, name: String): Int {
    val index = stmt.findColumnIndex(name)
    if (index >= 0) return index
    val columnCount = stmt.getColumnCount()
    val allColumns = List(columnCount) { stmt.getColumnName(it) }.joinToString()
    // The message lists every column name to help find the expected one.
    throw IllegalArgumentException("Column '$name' does not exist. Available columns: [$allColumns]")
}

/**
 * Reads the 33-bit clock value from the adaptation field of the packet at [startOfPacket],
 * or returns [TIME_UNSET] if the packet does not carry one for [pcrPid].
 */
fun readPcrFromPacket(packetBuffer: PacketBuffer, startOfPacket: Int, pcrPid: Int): Long {
    packetBuffer.setPosition(startOfPacket)
    // At least the 4-byte header and the adaptation length byte must remain.
    if (packetBuffer.bytesLeft() < 5) {
        return TIME_UNSET
    }
    val header = packetBuffer.readInt()
    // Packets with the transport error indicator set are skipped.
    if ((header and 0x800000) != 0) {
        return TIME_UNSET
    }
    // This takes the 13-bit PID from the second and third header bytes.
    val pid = (header and 0x1fff00) shr 8
    if (pid != pcrPid) {
        return TIME_UNSET
    }
    val adaptationFieldExists = (header and 0x20) != 0
    // The adaptation field must hold at least the flags byte plus 6 PCR bytes, and the PCR flag
    // (0x10) must be set.
    if (adaptationFieldExists &&
        packetBuffer.readUnsignedByte() >= 7 &&
        packetBuffer.bytesLeft() >= 7 &&
        (packetBuffer.readUnsignedByte() and 0x10) == 0x10
    ) {
        val pcrBytes = ByteArray(6)
        packetBuffer.readBytes(0, pcrBytes, 6)
        // The 33-bit base is bytes 0–3 shifted left by 1, plus the top bit of byte 4; the
        // extension bits are ignored. For example, 00 00 00 01 80 gives 3.
        return ((pcrBytes[0].toLong() and 0xffL) shl 25) or
            ((pcrBytes[1].toLong() and 0xffL) shl 17) or
            ((pcrBytes[2].toLong() and 0xffL) shl 9) or
            ((pcrBytes[3].toLong() and 0xffL) shl 1) or
            ((pcrBytes[4].toLong() and 0xffL) shr 7)
    }
    return TIME_UNSET
}

/**
 * This equals Long.MIN_VALUE + 1, which no 33-bit clock value can take.
 */
private const val TIME_UNSET = -9223372036854775807L
