package app.media3

import android.app.Activity
import android.app.Application
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import engine.EngineSlot
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor

/**
 * The process-owned Flutter engine the standard MainActivity and the call side share. a: keep the
 * window secure; c: the engine the channels were registered on; d: the engine; e and f: the
 * attached activity and the function applying [a] to it; g: the system_pip relay.
 */
class EngineHolder(@JvmField val application: Application) {
    @JvmField var a = false
    @JvmField val c = EngineSlot()
    @JvmField var d: FlutterEngine? = null
    @JvmField var e: Activity? = null
    @JvmField var f: ((Any?) -> Any?)? = null
    @JvmField val g = PipRelay()

    /** The screenshot_canvas handler's names for [a] and [f]. */
    var isProtected: Boolean
        get() = a
        set(value) {
            a = value
        }
    var onChanged: ((Any?) -> Any?)?
        get() = f
        set(value) {
            f = value
        }

    val holder: EngineSlot get() = c
    val pipHandler: PipRelay get() = g

    /** Creates the engine once (shell arguments from the launch), caches it under [ENGINE_ID] and registers the plugins. */
    fun i(shellArgs: Any?): FlutterEngine {
        d?.let { return it }
        val engine = FlutterEngine(application)
        d = engine
        FlutterEngineCache.getInstance().put(ENGINE_ID, engine)
        registerPlugins(engine)
        return engine
    }

    fun selectCandidate(shellArgs: Any?): FlutterEngine = i(shellArgs)

    /** Starts Dart at [route]; false when it already runs. */
    fun j(route: String?, entrypoint: DartExecutor.DartEntrypoint, args: List<String>?): Boolean =
        i(null).j(route, entrypoint, args)

    fun start(route: String?, entrypoint: DartExecutor.DartEntrypoint, args: List<String>?): Boolean =
        j(route, entrypoint, args)

    companion object {
        const val ENGINE_ID = "arx_standard_main_engine"

        @JvmField
        var instance: EngineHolder? = null

        /** Makes sure the Flutter loader is set up before an engine is made. */
        @JvmStatic
        fun ensureInitialized() {
            L1.l_2.s().e.findAppBundlePath()
        }

        /** As Flutter does, the generated registrant is looked up by name and left out when absent. */
        fun registerPlugins(engine: FlutterEngine) {
            try {
                Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
                    .getDeclaredMethod("registerWith", FlutterEngine::class.java)
                    .invoke(null, engine)
            } catch (e: ClassNotFoundException) {
                LogInstrumentation.w("EngineHolder", "no GeneratedPluginRegistrant; plugins not registered")
            }
        }
    }
}
