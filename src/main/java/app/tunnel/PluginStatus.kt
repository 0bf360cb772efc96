package app.tunnel

/** The always-on status the holder keeps. */
val EngineHolder.status: PlatformStatus get() = engine

/** The capability flags as the bridge sends them. */
@Suppress("UNCHECKED_CAST")
fun EngineCapabilities.toMap(): Map<String, Any?> = EngineCapabilities.defaults() as Map<String, Any?>
