package app.diagnostics

/** The Android delivery facts of a native input, under the name CallAlerts.toDiagnosticsMsg gives them. */
typealias NativeDiagnostics = app.zenrabex.AndroidZenraBex
