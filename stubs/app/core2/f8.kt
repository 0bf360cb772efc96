// Stand-in for Coil's Lifecycle.awaitStarted (obfuscated app.core2.f8.a): the stand-in lifecycle (t6.ObserverHost) has no states, so it always counts as started.
package app.core2

object f8 {
    @JvmStatic
    suspend fun a(lifecycle: t6.ObserverHost) {
    }
}
