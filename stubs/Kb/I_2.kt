// Stand-in for Firebase Sessions' SessionDataSerializer (obfuscated Kb.I_2), its SessionGenerator (Kb.J_2), SessionDetails (Kb.K_2) and SessionData (Kb.H_2).
package Kb

import java.util.UUID

class I_2(@JvmField val a: J_2)

/** a = generateNewSession: a fresh session following [current], if any. */
class J_2 {
    fun a(current: K_2?): K_2 {
        val id = UUID.randomUUID().toString().replace("-", "").lowercase()
        return K_2(id, current?.firstSessionId ?: id, (current?.sessionIndex ?: -1) + 1, System.currentTimeMillis() * 1000)
    }
}

class K_2(
    @JvmField val sessionId: String,
    @JvmField val firstSessionId: String,
    @JvmField val sessionIndex: Int,
    @JvmField val sessionStartTimestampUs: Long,
)

class H_2(@JvmField val sessionDetails: K_2, @JvmField val backgroundTime: Long?, @JvmField val processDataMap: Map<String, Any?>?)
