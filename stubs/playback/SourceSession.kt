// Stand-in for a Media3 muxer session (named playback.SourceSession in the tree): the settings it records and the internal thread it messages.
package playback

import android.os.Handler

class SourceSession(@JvmField val display: Display, @JvmField val parser: Parser) {
    class Display {
        @JvmField var timeUs: Long = -9223372036854775807L
        @JvmField var fileSize: Long = -1L
    }

    class Runner(@JvmField val handler: Handler)

    class Parser(@JvmField val runner: Runner) {
        @JvmField var released = false

        fun ensureReady() {
            check(!released) { "Session released" }
        }
    }
}
