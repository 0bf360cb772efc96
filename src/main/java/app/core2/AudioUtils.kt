/*
 * Converts Android audio device and microphone data into plain lists and maps, and provides stream
 * helpers. toMap turns every int array through toIntList. readBytes drains a stream into memory by
 * way of copyStream.
 */
package app.core2

import android.media.AudioDeviceInfo
import android.media.MicrophoneInfo
import android.os.Build
import androidx.annotation.RequiresApi
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream

@RequiresApi(Build.VERSION_CODES.P)
fun coordinatesToList(coordinate: MicrophoneInfo.Coordinate3F): ArrayList<Double> =
  arrayListOf(coordinate.x.toDouble(), coordinate.y.toDouble(), coordinate.z.toDouble())

/**
 * Copies until read returns a negative count, which marks end of stream, and returns the total
 * bytes written. A zero-length read just loops again. Neither stream is closed here.
 */
fun InputStream.copyStream(out: OutputStream): Long {
  val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
  var total = 0L
  var read = read(buffer)
  while (read >= 0) {
    out.write(buffer, 0, read)
    total += read
    read = read(buffer)
  }
  return total
}

/**
 * Maps an [AudioDeviceInfo] to a map.
 *
 * All int[] arrays are converted to ArrayList<Int>.
 * The address is null below Android P.
 */
fun toMap(device: AudioDeviceInfo): Map<String, Any?> {
  // The address is read only on API 28 and above.
  val address = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) device.address else null
  return mapOf(
    "id" to device.id,
    "productName" to device.productName,
    "address" to address,
    "isSource" to device.isSource,
    "isSink" to device.isSink,
    "sampleRates" to toIntList(device.sampleRates),
    "channelMasks" to toIntList(device.channelMasks),
    "channelIndexMasks" to toIntList(device.channelIndexMasks),
    "channelCounts" to toIntList(device.channelCounts),
    "encodings" to toIntList(device.encodings),
    "type" to device.type,
  )
}

/**
 * A Long is returned as is and an Int is widened. Null or any other type gives null.
 */
internal fun Any?.asLong(): Long? = (this as? Long) ?: (this as? Int)?.toLong()

internal fun InputStream.readBytes(): ByteArray {
  // The capacity is only a starting hint, at least DEFAULT_BUFFER_SIZE, and the buffer grows as
  // copyStream writes into it.
  val buffer = ByteArrayOutputStream(maxOf(DEFAULT_BUFFER_SIZE, available()))
  copyStream(buffer)
  return buffer.toByteArray()
}

/**
 * Every size yields a new ArrayList that does not share storage with the array, and an empty array
 * gives an empty list.
 */
fun toIntList(a: IntArray): ArrayList<Int> =
  when (a.size) {
    0 -> emptyList()
    1 -> listOf(a[0])
    else -> a.toMutableList()
  }.let { ArrayList(it) }
