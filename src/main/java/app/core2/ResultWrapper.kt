package app.core2

import app.audio.player.ApiException

/** Builds the error reply of a Pigeon host call: [code, message, details]. */
object ResultWrapper {
    fun fromThrowable(error: Throwable): List<Any?> =
        if (error is ApiException) {
            listOf(error.code, error.message, error.details)
        } else {
            listOf(error.javaClass.simpleName, error.toString(), "Cause: ${error.cause}, Stacktrace: ${android.util.Log.getStackTraceString(error)}")
        }
}
