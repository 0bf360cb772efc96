// Stand-in for a library future handle under the name background.tasks.TaskHandle (the same as tasks.TaskHandle), only kept in a field.
package background.tasks

typealias TaskHandle = tasks.TaskHandle
