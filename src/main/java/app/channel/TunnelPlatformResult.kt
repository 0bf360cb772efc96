package app.channel

import app.tunnel.AnswerOutcome

/** Where a tunnel bridge call delivers its answer. */
fun interface TunnelPlatformResult {
    operator fun invoke(reply: AnswerOutcome)
}
