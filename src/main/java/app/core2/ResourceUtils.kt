/*
 * Closes resources at the end of a protected block and compares values structurally. closeFinally
 * keeps an earlier failure as the primary error and attaches close errors to it as suppressed.
 * deepEquals calls itself on each element pair to descend into object arrays, lists and maps, and
 * compares primitive arrays element by element. The two helpers share no state.
 */
package app.core2

import android.content.res.TypedArray
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import com.google.android.gms.internal.play_billing.I0_2
import runtime.ThrowableUtil
import java.util.Arrays
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit

abstract class ResourceUtils {
    companion object {
        /**
         * Pass the throwable from the protected block, or null if it finished normally; a null
         * closeable does nothing. With a pending error the method never throws and leaves e for
         * the caller to rethrow. Without one, exceptions from close() reach the caller unchanged.
         */
        @JvmStatic
        fun closeFinally(closeable: AutoCloseable?, e: Throwable?) {
            if (closeable == null) {
                return
            }
            // A failure is already pending: any error while closing is attached to it
            if (e != null) {
                try {
                    I0_2.x(closeable)
                    return
                } catch (suppressed: Throwable) {
                    ThrowableUtil.addSuppressed(e, suppressed)
                    return
                }
            }
            if (closeable is AutoCloseable) {
                closeable.close()
            } else if (closeable is ExecutorService) {
                if (closeable != ForkJoinPool.commonPool()) {
                    var terminated = closeable.isTerminated()
                    if (!terminated) {
                        closeable.shutdown()
                        var interrupted = false
                        while (!terminated) {
                            try {
                                terminated = closeable.awaitTermination(
                                    1,
                                    TimeUnit.DAYS
                                )
                            } catch (interruption: InterruptedException) {
                                if (interrupted) {
                                    continue
                                } else {
                                    closeable.shutdownNow()
                                    interrupted = true
                                }
                            }
                        }
                        if (interrupted) {
                            Thread.currentThread().interrupt()
                        }
                    }
                }
            } else if (closeable is TypedArray) {
                closeable.recycle()
            } else if (closeable is MediaMetadataRetriever) {
                closeable.release()
            } else if (closeable is MediaDrm) {
                closeable.release()
            } else {
                throw IllegalArgumentException()
            }
        }

        /**
         * Byte, int, long and double arrays go to Arrays.equals, which compares double bit
         * patterns, so NaN equals NaN. Mismatched kinds, such as IntArray against LongArray or an
         * array against a List, and other primitive arrays reach the final ==, which for arrays is
         * identity. Example: arrayOf(byteArrayOf(1, 2)) against another arrayOf(byteArrayOf(1, 2))
         * is true here, though == on them is false. Two nulls also reach == and are equal.
         */
        @JvmStatic
        fun deepEquals(first: Any?, second: Any?): Boolean {
            if (first is ByteArray && second is ByteArray) {
                return Arrays.equals(first, second)
            }
            if (first is IntArray && second is IntArray) {
                return Arrays.equals(first, second)
            }
            if (first is LongArray && second is LongArray) {
                return Arrays.equals(first, second)
            }
            if (first is DoubleArray && second is DoubleArray) {
                return Arrays.equals(first, second)
            }
            // Arrays and lists need equal sizes and deep-equal elements index by index, so [1, 2]
            // and [2, 1] differ.
            if (first is Array<*> && second is Array<*>) {
                if (first.size != second.size) {
                    return false
                }
                val indices = first.indices
                if (indices.isEmpty()) {
                    return true
                }
                for (i in indices) {
                    if (!deepEquals(first[i], second[i])) {
                        return false
                    }
                }
                return true
            }
            if (first is List<*> && second is List<*>) {
                val size = first.size
                if (size != second.size) {
                    return false
                }
                val listIndices = first.indices
                if (listIndices.isEmpty()) {
                    return true
                }
                for (index in listIndices) {
                    if (!deepEquals(first[index], second[index])) {
                        return false
                    }
                }
                return true
            }
            if (first !is Map<*, *> || second !is Map<*, *>) {
                return first == second
            }
            if (first.size != second.size) {
                return false
            }
            if (first.isEmpty()) {
                return true
            }
            // Equal sizes plus every key of first found in second means the key sets match.
            // containsKey is checked because second[key] is also null for a missing key. Example:
            // {a=null} against {b=null} fails at containsKey.
            for (entry in first.entries) {
                if (!second.containsKey(entry.key) || !deepEquals(entry.value, second[entry.key])) {
                    return false
                }
            }
            return true
        }
    }
}
