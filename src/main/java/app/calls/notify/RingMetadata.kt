package app.calls.notify

/** The notification facts a ring record carries, under the name the record copier uses. */
typealias RingMetadata = app.zenrabex.NotificationFacts
