package engine

/** The Xray service's wake-lock source: its context binding and the supplier of its PowerManager. */
class WakeLockHolder(val binding: Any?, val powerManager: () -> Any?)
