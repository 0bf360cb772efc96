package app.core2

import androidx.collection.ArrayMap
import app.gestures.Orientation
import app.layout.Measurement

/**
 * Size along [orientation]: the low 32 bits of the packed size for vertical,
 * the high 32 bits otherwise.
 */
internal fun Measurement.getAxisSize(orientation: Orientation): Int =
  (if (orientation == Orientation.Vertical) packedSize and 0xffffffffL else packedSize shr 32).toInt()

/** Passes the entries of [map] to [fetchBlock] in chunks of at most 999 entries. */
internal inline fun <K, V> forEachChunk(map: ArrayMap<K, V>, fetchBlock: (ArrayMap<K, V>) -> Unit) {
  // One chunk map is reused and cleared after each call, so fetchBlock must not keep it. An empty
  // map causes no call.
  val chunk = ArrayMap<K, V>(999)
  val size = map.size
  var i = 0
  for (index in 0 until size) {
    chunk[map.keyAt(index)] = map.valueAt(index)
    if (++i == 999) {
      fetchBlock(chunk)
      chunk.clear()
      i = 0
    }
  }
  if (i > 0) fetchBlock(chunk)
}
