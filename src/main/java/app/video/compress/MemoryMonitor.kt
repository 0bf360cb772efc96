package app.video.compress

import android.app.ActivityManager
import android.content.Context
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/** State of one compression run that the progress monitor polls: running, cancelled, memory. */
class MemoryMonitor(context: Context) {
    val running = AtomicBoolean(false)

    val cancelled = AtomicBoolean(false)

    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    val memoryInfo = ActivityManager.MemoryInfo()

    companion object {
        fun getFileSize(monitor: MemoryMonitor, file: File): Long = if (file.exists()) file.length() else 0L
    }
}
