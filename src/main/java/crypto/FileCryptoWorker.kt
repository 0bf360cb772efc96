package crypto

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The background thread that file encryption and decryption run on, off the main thread. */
object FileCryptoWorker {
    val executor: ExecutorService = Executors.newSingleThreadExecutor { r -> Thread(r, "file_cipher").apply { isDaemon = true } }
}
