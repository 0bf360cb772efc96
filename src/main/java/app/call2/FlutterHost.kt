package app.call2

/** Marks the application that hosts the process-owned Flutter engine. */
interface FlutterHost
