package handover

/** Keeps the engine a re-apply opens its new tunnel with. */
class BridgeHandover(val backend: Any?)
