// Stand-in for a Compose runtime lambda class (obfuscated C2.c_2); kind 20 is SnapshotStateObserver's sendNotifications: it drains the observer's pending changes.
package C2

class c_2(@JvmField val a: Any?, @JvmField val b: Int) : Function0<Unit> {
    override fun invoke() {
        when (b) {
            20 -> (a as U0.v_2).b()
            else -> throw IllegalArgumentException("no C2.c_2 kind $b")
        }
    }
}
