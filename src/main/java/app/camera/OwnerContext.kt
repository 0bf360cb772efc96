package app.camera

import app.mtls.PlacementSyncController
import app.tunnel.KeyScope

/** The session [owner] whose recovery token the watchdog checks in [controller]'s store. */
class OwnerContext(val controller: PlacementSyncController, val owner: KeyScope)
