/*
 * An IOException with a message and an optional cause.
 */
package app.mtls

import java.io.IOException

public class SessionStoreException(message: String, cause: Throwable? = null) : IOException(message, cause)
