// Stand-in for a Media3 media source's loader side (named app.loader.LoaderSource): its Loader and the error it keeps for later.
package app.loader

import java.io.IOException

interface LoaderSource {
    val loader: Loader

    val pendingError: IOException?

    /** Media3's Loader: maybeThrowError rethrows the fatal error of the current load, if any. */
    interface Loader {
        @Throws(IOException::class)
        fun maybeThrowError()
    }
}
