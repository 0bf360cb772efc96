package app.callflow

import android.content.Context
import android.util.Log
import app.call2.CallController
import app.call2.CallManager
import app.call2.CallNativeHelper
import app.call2.CallSessionMap
import app.call3.ActionOrigin
import app.call3.CallLedger
import app.call3.RingLedgerEntry
import app.calls.notify.RingRecord
import app.registry.CallRegistry
import app.setup.CallEntry
import caller.cache.CallerCacheEntry

// The call engine under the names the backstops (KeyScope kinds 21-27) give it.

/** The calls being started, as the add check names them. */
internal val CallRegistry.pending: HashMap<String, CallEntry> get() = calls

/** A started call neither finished nor failed. */
internal val CallEntry.active: Boolean get() = !finished && !failed

internal val RingRecord.address: String get() = callerRegistrationId

internal val RingRecord.contact: CallerCacheEntry? get() = caller

internal val CallerCacheEntry.displayName: String? get() = name

/** The ring's ledger row ordinal. */
internal val RingRecord.logRowId: Long? get() = ledgerOrdinal

internal fun CallLedger.editEntry(ordinal: Long, wallMs: Long, transform: Function1<*, *>) {
    @Suppress("UNCHECKED_CAST")
    updateEntry(ordinal, wallMs, transform as (RingLedgerEntry) -> RingLedgerEntry)
}

/** Resumes a held call ([CallManager.resolveHeld]). */
internal fun CallManager.markHandled(callId: String, origin: ActionOrigin) = resolveHeld(callId, origin)

internal fun CallManager.currentSession(): CallSessionMap? = getEngine()

/** Drops the connected marks of calls that no longer ring or wait. */
internal fun CallController.refresh() {
    synchronized(lock) {
        connectedIds.retainAll { records.find(it) != null || pending.entries.containsKey(it) }
    }
}

/** Logs a ring the native side ended on its own (nobody answered) and leaves its missed-call notice. */
internal fun CallController.logEnded(context: Context, callId: String, address: String, displayName: String?) {
    Log.i("CallController", "call $callId from ${displayName ?: address} ended (${context.packageName})")
    CallNativeHelper.postMissedCall(context, callId, displayName)
}

/** The share screen's state as the composable content reads it ([app.flow.ReadonlyState.d] is the state). */
internal val app.share2.ShareChatViewModel.uiState: app.flow.ReadonlyState<app.share2.ShareUiState> get() = app.flow.ReadonlyState(stateFlow)
