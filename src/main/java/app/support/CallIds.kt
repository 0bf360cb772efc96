package app.support

object CallIds {

    /**
     * Deterministic 32-bit key for a call id: the FNV-1a hash of the UTF-8 bytes of `ring:` + [callId],
     * re-mixed while it is 0 or 1096303425.
     */
    fun hashCallId(callId: String): Int {
        val bytes = "ring:$callId".toByteArray(Charsets.UTF_8)
        // The FNV-1a 32-bit offset basis written as a signed Int; Int multiplication wraps as the
        // hash needs.
        var hash = -0x7ee3623b
        for (b in bytes) {
            hash = hash xor (b.toInt() and 0xff)
            hash = hash * 0x01000193
        }
        // The two excluded values are re-mixed away, so this never returns 0 or 1096303425.
        while (hash == 0 || hash == 1096303425) hash = hash * 0x01000193 + 1
        return hash
    }
}
