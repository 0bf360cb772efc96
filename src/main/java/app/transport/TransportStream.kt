package app.transport

/** A stream of a transport connection; [key] names it. */
class TransportStream(val key: Any)

/** A transport failure carrying its status [code]. */
class TransportException(val code: Int, message: String? = null) : Exception(message)
