// Stand-in for Play services' OnFailureListener (named tasks.FailureListener in the tree).
package tasks

typealias FailureListener = com.google.android.gms.tasks.OnFailureListener
