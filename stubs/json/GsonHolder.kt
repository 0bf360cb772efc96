// Stand-in for a Gson instance made from its builder settings (obfuscated GsonHolder).
package json

import jsonsupport.JsonSettings

class GsonHolder(@JvmField val settings: JsonSettings)
