// Stand-in for the Play services task a builder holds (named app.tasks.TaskResult): a task source whose task settles once.
package app.tasks

typealias TaskResult = com.google.android.gms.tasks.TaskCompletionSource<Any?>
