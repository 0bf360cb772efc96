package app.galvetra

/** The wall clock the latch stamps its decisions and guard trips with. */
internal object CallClock {
    fun now(): Long = System.currentTimeMillis()
}
