package app.galvetra

/**
 * A failure carrying a machine-readable code and a message.
 */
internal data class Failure(val code: String, override val message: String) : Exception(message)
