// Stand-in for Compose's RememberEventDispatcher (obfuscated S0.l_2): h = the node callbacks being released (a q0.H_2, made on first use), e = the leaving list; e(observer) records a RememberObserver to forget.
package S0

class l_2 {
    @JvmField var h: Any? = null
    @JvmField val e = M0.e_2()
    @JvmField val forgetting = ArrayList<K0.H0_2>()

    fun e(observer: K0.H0_2) {
        forgetting.add(observer)
    }
}
