// Stand-in for Pigeon's generated channel-name helper (named pigeon.FlutterPigeon): a channel name with its optional suffix.
package pigeon

object FlutterPigeon {
    @JvmStatic
    fun stringFor(name: String, suffix: String): String = if (suffix.isNotEmpty()) "$name.$suffix" else name
}
