package app.calls.notify

/** How the ring service start went, as the ring-facts updater names it: its wire text is the facts' serviceStart. */
typealias SessionSource = FullScreenResult
