// Play services' TaskCompletionSource under its tree name app.tasks.TaskResultSource.
package app.tasks

typealias TaskResultSource = com.google.android.gms.tasks.TaskCompletionSource<Any?>
