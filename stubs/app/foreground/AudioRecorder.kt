// Stand-in name for AndroidX core's ServiceCompat (the WireGuard service's import); the one is foreground.ForegroundStarter.
package app.foreground

typealias AudioRecorder = foreground.ForegroundStarter
