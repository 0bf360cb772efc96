package app.call3

/** How long the ring ledger keeps a call's dedup state after its last change. */
internal const val ledgerWriteTimeoutMs = 60_000L
