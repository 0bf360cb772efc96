package engine

import io.flutter.embedding.engine.FlutterEngine

/** Remembers the last engine the channels were registered on. */
class EngineSlot {
    var engine: FlutterEngine? = null

    /** The same slot under the name the call side uses. */
    var candidate: FlutterEngine?
        get() = engine
        set(value) {
            engine = value
        }
}
