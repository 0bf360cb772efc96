// Stand-in for background_downloader's task worker (named app.download.task.GcmCipherOps in the tree): the ready flag and the handling of an open connection, which each kind of task implements.
package app.download.task

import java.net.HttpURLConnection

abstract class GcmCipherOps {
    @Volatile @JvmField var isReady = false

    abstract suspend fun handleConnection(connection: HttpURLConnection): Any?
}
