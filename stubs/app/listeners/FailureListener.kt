// Stand-in for Play services' OnFailureListener (named app.listeners.FailureListener).
package app.listeners

typealias FailureListener = com.google.android.gms.tasks.OnFailureListener
