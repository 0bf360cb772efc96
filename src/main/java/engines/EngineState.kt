package engines

/** The engine state under the name the Xray side uses. */
typealias EngineState = app.engine.EngineState
