// Stand-in for Compose runtime helpers merged in one class (obfuscated K0.z_2): Updater.set,
// updateChangedFlags, mutableStateOf and LaunchedEffect.
package K0

object z_2 {
    /** Updater.set: applies the value to the composer's current node through the setter. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun w(composer: m_2, value: Any?, setter: Function2<*, *, *>) {
        (setter as Function2<v1.H_2, Any?, Unit>).invoke((composer as s_2).node, value)
    }

    /** updateChangedFlags: this composer never compares arguments, so the flags pass through. */
    @JvmStatic
    fun z(flags: Int): Int = flags

    /** mutableStateOf */
    @JvmStatic
    fun r(value: Any?): e0_2 = e0_2(value)

    /** LaunchedEffect(key1, key2, block): recorded on the composer; nothing is attached to run it. */
    @JvmStatic
    fun f(key1: Any?, key2: Any?, block: Function2<*, *, *>, composer: m_2) {
        (composer as s_2).effects.add(block)
    }
}
