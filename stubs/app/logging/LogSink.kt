// Stand-in for AndroidX work's Logger (obfuscated LogSink): get() gives the one logger.
package app.logging

class LogSink private constructor() {
    companion object {
        private val instance = LogSink()

        @JvmStatic
        fun get(): LogSink = instance
    }
}
