/*
 * Error type that pairs a string code with an optional message and details.
 */
package app.audio.player

class ApiException(
    val code: String,
    override val message: String? = null,
    val details: Any? = null,
) : Throwable()
