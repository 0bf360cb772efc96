// Stand-in for Compose's saveable holder (obfuscated StateSnapshot): its saver and the value it saves.
package saveable

class StateSnapshot(@JvmField val saver: Saver, @JvmField var value: Any?)

fun interface Saver {
    fun save(scope: StateSnapshot, value: Any): Any?
}
