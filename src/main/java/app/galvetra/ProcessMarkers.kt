package app.galvetra

import kotlin.random.Random

/** Process identities: each process that latches gets a fresh one, eight hex digits. */
internal object ProcessMarkers {
    fun NEW(): String = "%08x".format(Random.nextInt())
}
