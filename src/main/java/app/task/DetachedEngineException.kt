package app.task

/** Raised when a call reaches the audio engine after it was detached or a switch was rolled back. */
class DetachedEngineException(message: String) : Exception(message)
