package app.setup

/** Takes the result of resuming a held call: the telecom controller, which journals it. */
typealias ResumeReporter = app.telecom.TelecomCallController
