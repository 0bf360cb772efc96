package app.effects

import app.mtls.PlacementSyncController

/** Where the watchdog's effects go: the notification, polls and recovery attempts of [controller]. */
class NotificationSink(val controller: PlacementSyncController)
