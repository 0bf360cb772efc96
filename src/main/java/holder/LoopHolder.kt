package holder

/** Holds the engine's control loop (a CommandLoop) for tasks that reach the engine through it. */
class LoopHolder(val loop: Any?)
