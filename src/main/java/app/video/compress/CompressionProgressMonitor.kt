/*
 * Polls until memoryState stops running or is cancelled, estimating progress from elapsed time and
 * from compressedFile's growth, and reports each estimate on the main dispatcher through the
 * callback reached via compressor.native_. Low memory, checked at most every five seconds, pauses
 * reporting.
 */
package app.video.compress

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Safe progress monitoring with memory optimization
 */
class CompressionProgressMonitor(
  private val videoInfo: VideoInfo, private val memoryState: MemoryMonitor, private val compressedFile: File, private val compressor: VideoCompressor
) {

  suspend fun run()
    {
      val startTime = System.currentTimeMillis()
      var lastMemoryCheck = 0L
      delay(1000)

      while (memoryState.running.get() && !memoryState.cancelled.get()) {
        val currentTime = System.currentTimeMillis()
        val elapsed = currentTime - startTime

        try {
          // Memory check only every 5 seconds
          if (currentTime - lastMemoryCheck > 5000) {
            memoryState.activityManager.getMemoryInfo(memoryState.memoryInfo)

            if (memoryState.memoryInfo.lowMemory) {
              delay(300)
              // Skips this pass without updating lastMemoryCheck, so memory is checked again after
              // 300 ms until it is no longer low.
              continue
            }
            lastMemoryCheck = currentTime
          }

          var estimatedProgress = 0f

          // Time-based estimation
          if (videoInfo.durationMillis > 0) {
            // Assumes compression takes twice the video length: 5000 ms elapsed of a 10000 ms
            // video gives 0.25, capped at 0.95.
            estimatedProgress =
              (elapsed.toFloat() / (videoInfo.durationMillis * 2)).coerceAtMost(0.95f)
          }

          // File size based progress, weighted at 70%
          if (compressedFile.exists() && videoInfo.fileSizeBytes > 0) {
            val currentSize = MemoryMonitor.getFileSize(memoryState, compressedFile)
            val estimatedSize = videoInfo.fileSizeBytes * 0.5f

            if (estimatedSize > 0) {
              // Output is expected at half the source size: 25 MB written of a 100 MB source gives
              // 0.7 × 0.5 = 0.35, and this part never exceeds 0.665.
              val sizeProgress = 0.7f * (currentSize / estimatedSize).coerceAtMost(0.95f)
              if (sizeProgress > estimatedProgress) {
                estimatedProgress = sizeProgress
              }
            }
          }

          // Capped below 1, so completion is never signalled from here.
          val safeProgress = estimatedProgress.coerceIn(0f, 0.98f)

          withContext(Dispatchers.Main) {
            compressor.native_?.callback?.onProgress(safeProgress)
          }

          delay(100)

        } catch (e: OutOfMemoryError) {
          // Out-of-memory errors and other exceptions do not end the loop; they only delay the
          // next pass.
          System.gc()
          delay(1000)
        } catch (e: Exception) {
          delay(100)
        }
      }
    }
}
