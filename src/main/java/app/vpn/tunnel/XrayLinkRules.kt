package app.vpn.tunnel

/** A link or setting the tunnel refuses, with the error [code] reported to Dart. */
class RefusedException(val code: String) : Exception(code)

/** What the Xray tunnel is brought up for; a placement needs the Vision flow. */
enum class XrayMode { PLACEMENT }

/** A canonical UUID: 8-4-4-4-12 hex digits, either case. */
val UUID_REGEX = Regex("^[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}$")
