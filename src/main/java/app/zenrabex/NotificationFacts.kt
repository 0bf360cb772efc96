package app.zenrabex

// The device ring-context facts under the name a ring record gives them.
typealias NotificationFacts = AndroidZenraBex
