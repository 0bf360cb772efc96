// Stand-in for Media3's ExoPlayerImpl (obfuscated r3.A_2), the part that applies playback info updates:
// Y0 = current playback info, z0 = pending operation acks, A0/B0 = pending discontinuity reason/flag,
// Z0/a1 = masked window index/position, g0 = source holders, f0 = scratch period. J0 applies an update
// and reports it to the listeners.
package r3

class A_2(initial: b0_2) {
    class Holder(@JvmField var b: j3.X_2)

    fun interface Listener {
        fun onPlaybackInfo(info: b0_2, changeReason: Int, discontinuity: Boolean, discontinuityReason: Int, positionUs: Long, oldIndex: Int)
    }

    @JvmField var Y0: b0_2 = initial
    @JvmField var z0 = 0
    @JvmField var A0 = 0
    @JvmField var B0 = false
    @JvmField var Z0 = -1
    @JvmField var a1 = 0L
    @JvmField val g0 = ArrayList<Holder>()
    @JvmField val f0 = j3.X_2.Period()
    @JvmField val listeners = ArrayList<Listener>()

    /** The index of the current window: the masked one while set, else that of the playing period. */
    fun l0(): Int {
        if (Z0 != -1) return Z0
        val uid = Y0.b.a
        return Y0.a.periods.keys.indexOf(uid).coerceAtLeast(0)
    }

    fun J0(info: b0_2, changeReason: Int, discontinuity: Boolean, discontinuityReason: Int, positionUs: Long, oldIndex: Int) {
        Y0 = info
        for (listener in listeners) listener.onPlaybackInfo(info, changeReason, discontinuity, discontinuityReason, positionUs, oldIndex)
    }
}
