// Stand-in for AndroidX lifecycle's Lifecycle.Event companion (obfuscated androidx.lifecycle.l_2).
package androidx.lifecycle

object l_2 {
    /** downFrom: the event that leaves [state] downward. */
    @JvmStatic
    fun a(state: Lifecycle.State): Lifecycle.Event? = Lifecycle.Event.downFrom(state)
}
