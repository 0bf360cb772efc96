/*
 * Lets the clipboard task be referred to from this package.
 */
package tasks

typealias ClipboardTask = app.tasks.ClipboardTask
