package app.vpn

/** Failure identified by a reason [code]. */
internal class WgException(val code: String) : Exception(code)
