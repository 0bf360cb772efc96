package app.errors

import app.core2.mapAnswer
import app.recovery.Outcome
import app.recovery.RecoveryAnswer
import app.tunnel.TunnelKind

/** The recovery answer mapping of ConnectionMappingKt.kt under the name the poll uses. */
internal object ErrorClassifier {
    fun classify(
        answer: RecoveryAnswer,
        appliedVersion: Long?,
        tunnelKind: TunnelKind?,
        localId: String?,
        expectedId: String?,
        isLastAttempt: Boolean,
    ): Outcome = mapAnswer(answer, appliedVersion, tunnelKind, localId, expectedId, isLastAttempt)
}
