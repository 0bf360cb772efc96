// Stand-in for a Compose node that maps its laid-out size (obfuscated ZoomController): [size] holds the current PackedSize, [mapper] maps a packed size.
package zoom

class ZoomController(@JvmField val size: SizeState, @JvmField val mapper: SizeMapper)

class SizeState(@JvmField var value: Any?)

fun interface SizeMapper {
    fun map(packed: Long): Any?
}
