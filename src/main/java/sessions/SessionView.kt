package sessions

import app.vpn.NativesMatch
import app.vpn.SessionRecord
import app.vpn.describe

/** The session record under the name the Xray side reads it by. */
typealias SessionView = SessionRecord

object StatusFormatter {
    fun format(session: SessionView?, engine: String): String = NativesMatch.describe(session, engine)
}
