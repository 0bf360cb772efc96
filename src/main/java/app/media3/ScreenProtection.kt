package app.media3

/** The screenshot_canvas handler (DispatchAdapter kind 29) reads the engine holder as its protection state. */
typealias ScreenProtection = EngineHolder
