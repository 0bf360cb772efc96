// Stand-in for Play services' OnFailureListener (named app.tasks.FailureListener in the tree).
package app.tasks

typealias FailureListener = com.google.android.gms.tasks.OnFailureListener
