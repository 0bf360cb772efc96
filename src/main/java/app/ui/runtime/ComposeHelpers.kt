/*
 * Holds shared constants and small helpers that cast generic composer and function arguments to
 * concrete types before calling them.
 */
package app.ui.runtime

import K0.s_2
import K0.y0_2
import S0.e_2
import S0.m_2

internal val lock = Any()

internal val EMPTY_STACK_TRACE = emptyArray<StackTraceElement>()

internal val EMPTY_RECORD = m_2(0, LongArray(0), arrayOf<Any?>())

internal fun shiftLeft(i: Int, value: Int): Int {
    // The shift is value % 10 * 3 + 1, so value 2 or 12 both give i shl 7.
    return i shl (value % 10 * 3 + 1)
}

internal fun currentThreadId(): Long {
    return Thread.currentThread().id
}

internal fun invokeComposable(composer: s_2, composable: Function2<*, *, *>) {
    (composable as Function2<K0.m_2, Int, Unit>).invoke(composer, 1)
}

internal fun rememberHandler(key: Int, block: Ce.d_2, composer: K0.m_2): e_2 {
    val composerImpl = composer as s_2
    var remembered: Any? = composerImpl.M()
    // A new e_2 goes to i0 only when M() returns the K0.l_2.a sentinel; h(block) runs on every
    // call.
    if (remembered === K0.l_2.a) {
        remembered = e_2(key, true, block)
        composerImpl.i0(remembered)
    }
    val lambda = remembered as e_2
    lambda.h(block)
    return lambda
}

internal fun isCompatible(value: y0_2?, other: y0_2): Boolean {
    // True for a null value, when value.b() is false, or when value equals other or shares its c.
    return value == null || (value is y0_2 && (!value.b() || value == other || value.c == other.c))
}
