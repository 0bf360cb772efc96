package app.bridge

import app.audio.player.PlayRequest

/** Answers a pending host API request once its future settles. */
object RequestCompletion {
    @JvmStatic
    fun complete(value: Any?, request: PlayRequest) = request.invoke(Result.success(value))

    @JvmStatic
    fun fail(error: Throwable, request: PlayRequest) = request.invoke(Result.failure(error))
}
