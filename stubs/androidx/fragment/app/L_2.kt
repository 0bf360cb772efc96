// Stand-in for AndroidX biometric's BiometricPrompt (obfuscated androidx.fragment.app.L_2): shows the framework prompt through a BiometricFragment.
package androidx.fragment.app

import app.core2.ListDiffer
import java.util.concurrent.Executor

class L_2(
    private val activity: E_2,
    private val executor: Executor,
    private val callback: ListDiffer,
) {
    /** The client's fragment manager. */
    @JvmField val d: V? = activity.supportFragmentManager

    /** What the prompt shows: title a, subtitle b, description c, negative button d, authenticators f. */
    class PromptInfo(
        @JvmField val a: CharSequence,
        @JvmField val b: CharSequence?,
        @JvmField val c: CharSequence?,
        @JvmField val d: CharSequence?,
        @JvmField val f: Int,
    )

    /** authenticate with a crypto object. */
    fun a(info: PromptInfo, crypto: v.q_2?) {
        val manager = checkNotNull(d) { "Unable to start authentication. Client fragment manager was null." }
        manager.z(true)
        val fragment = manager.C(v.m_2.TAG) as v.m_2? ?: v.m_2().also {
            manager.add(it, v.m_2.TAG)
            manager.z(true)
        }
        fragment.authenticate(activity, manager, info, crypto, executor, callback)
    }
}
