// Stand-in for AndroidX DataStore's CorruptionException (named app.datastore.CorruptionError).
package app.datastore

import java.io.IOException

open class CorruptionError(message: String, cause: Throwable? = null) : IOException(message, cause)
