package app.control

import app.mtls.PlacementSyncController

/** The loop whose applied placement the watchdog reports. */
class ControllerRef(val controller: PlacementSyncController)
