// Stand-in for background_downloader's shared background executor (named app.download.task.DownloadExecutors in the tree).
package app.download.task

import java.util.concurrent.Executor
import java.util.concurrent.Executors

object DownloadExecutors {
    @JvmField val executor: Executor = Executors.newCachedThreadPool()
}
