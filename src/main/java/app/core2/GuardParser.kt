package app.core2

/** The crash-guard record's parser: parseCrashState sits in BarcodeWriter. */
typealias GuardParser = BarcodeWriter
