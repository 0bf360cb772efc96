package app.galvetra

/** The latch's "new core owns calls" cell, as the ring screen names it. */
internal typealias LaunchStateCell = GalveTraLatches
