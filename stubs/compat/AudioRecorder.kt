// Stand-in name for AndroidX core's ContextCompat (ServiceAction's import); the one is app.services.AudioRecorder.
package compat

typealias AudioRecorder = app.services.AudioRecorder
