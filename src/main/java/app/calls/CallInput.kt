package app.calls

/** A journalled native input, as the backstops name it. */
typealias CallInput = app.call3.NativeInput

/** A ring ledger row, as the backstops name it. */
internal typealias CallLogEntry = app.call3.RingLedgerEntry

/** Who asked for a held call's resume, as the auto-resume names it. */
typealias TriggerSource = app.call3.ActionOrigin
