/*
 * Throwable carrying a string code, optional message and arbitrary details.
 */
package app.call2

class CallNativeException(
	val code: String,
	override val message: String?,
	val details: Any?,
) : Throwable()
