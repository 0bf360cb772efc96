package app.mtls

import com.google.crypto.tink.internal.u_2

/**
 * Polls the control server for the placement a pending request waits on. The status endpoint's
 * path is not in the code, so a poll cannot be sent: it fails, and the caller records the
 * failure as an [EmptyLoad].
 */
class PlacementPoller {
    fun poll(pending: u_2): PlacementSyncController.SyncLoad =
        throw UnsupportedOperationException("the placement status endpoint is not known")
}

/** A poll that brought nothing back. */
class EmptyLoad : PlacementSyncController.SyncLoad
