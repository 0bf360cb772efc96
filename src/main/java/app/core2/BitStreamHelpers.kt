/*
 * Counts rows changed by SQLite and reads or skips bit-packed header fields through BitReader.
 * skipPredictionData relies on readVarLength for its entry count, so both must agree on the field
 * layout.
 */
package app.core2

import androidx.sqlite.SQLiteConnection
import app.core.BitReader

fun getChangedRowCount(connection: SQLiteConnection): Int =
  connection.prepare("SELECT changes()").use { stmt ->
    stmt.step()
    // changes() reports the rows modified by the most recent statement on this connection,
    // narrowed here to Int.
    stmt.getLong(0).toInt()
  }

/**
 * Escape-coded length: for sizes 5, 8 and 16, a 5-bit value below 31 is returned directly. A value
 * of 31 adds the next 8 bits, so 31+10 gives 41. Only 8 bits of 255 add a further 16-bit field,
 * giving 31+255+n. The result is -1 when bits run out, after any earlier fields were already
 * consumed.
 */
fun BitReader.readVarLength(size1: Int, size2: Int, size3: Int): Int {
  // Keeping each size at 31 or less lets 1 shl size stay inside Int.
  checkArgument(maxOf(size1, size2, size3) <= 31)
  val maxValue1 = (1 shl size1) - 1
  val maxValue2 = (1 shl size2) - 1
  // Throws if the largest representable value would overflow an Int.
  Math.addExact(Math.addExact(maxValue1, maxValue2), 1 shl size3)
  if (bitsLeft() < size1) {
    return -1
  }
  val header = readBits(size1)
  if (header != maxValue1) {
    return header
  }
  if (bitsLeft() < size2) {
    return -1
  }
  val next = readBits(size2)
  val header2 = header + next
  if (next != maxValue2) {
    return header2
  }
  if (bitsLeft() < size3) {
    return -1
  }
  val next2 = readBits(size3)
  return header2 + next2
}

/**
 * The two flags must both be read before either optional field is skipped, because they precede
 * those fields in the stream.
 */
fun BitReader.skipHeaderFlags() {
  skipBits(3)
  skipBits(8)
  val sliceFlag = readFlag()
  val rasterCoordinates = readFlag()
  if (sliceFlag) skipBits(5)
  if (rasterCoordinates) skipBits(6)
}

fun BitReader.skipPredictionData() {
  // Mode 0 skips 6 bits, and mode 1 skips 7 bits per entry. Mode 2 walks each entry, and mode 3
  // stops after reading the count.
  val predictionMode = readBits(2)
  if (predictionMode == 0) {
    skipBits(6)
    return
  }
  val sinBits: Int
  val valueBits: Int
  val sinStep: Int
  // If readVarLength runs out of bits, it returns -1, so the count becomes 0. Mode 1 then skips
  // nothing and the mode 2 loop does not run.
  val predictedSlice = readVarLength(5, 8, 16) + 1
  if (predictionMode == 1) {
    skipBits(predictedSlice * 7)
    return
  }
  if (predictionMode != 2) {
    return
  }
  // Fine granularity uses step 1 with 7- and 8-bit fields, while coarse uses step 5 with 5- and
  // 6-bit fields.
  val fineGranularity = readFlag()
  if (fineGranularity) {
    sinStep = 1
    sinBits = 7
    valueBits = 8
  } else {
    sinStep = 5
    sinBits = 5
    valueBits = 6
  }
  var index = 0
  while (index < predictedSlice) {
    val zenith: Int
    if (readFlag()) {
      skipBits(7)
      zenith = 0
    } else {
      if (readBits(2) == 3) {
        val sinAzimuthDelta = readBits(sinBits) * sinStep
        if (sinAzimuthDelta != 0) {
          skipFlag()
        }
      }
      // The zenith is scaled by the step. In coarse mode, a raw value of 36 gives 36*5=180, so no
      // extra flag is read.
      zenith = readBits(valueBits) * sinStep
      if (zenith != 0 && zenith != 180) {
        skipFlag()
      }
      skipFlag()
    }
    // A set flag here also covers the next entry.
    if (zenith != 0 && zenith != 180 && readFlag()) {
      index++
    }
    index++
  }
}
