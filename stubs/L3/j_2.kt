// Stand-in for Media3's Loader.Callback (obfuscated L3.j_2): n = load started, o = canceled,
// s = completed, t = error (returns the retry action).
package L3

import java.io.IOException

interface j_2 {
    fun n(loadable: l_2, elapsedMs: Long, loadDurationMs: Long, attempt: Int)
    fun o(loadable: l_2, elapsedMs: Long, loadDurationMs: Long, released: Boolean)
    fun s(loadable: l_2, elapsedMs: Long, loadDurationMs: Long)
    fun t(loadable: l_2, elapsedMs: Long, loadDurationMs: Long, error: IOException, attempt: Int): i_2
}
