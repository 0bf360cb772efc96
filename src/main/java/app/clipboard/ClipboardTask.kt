/*
 * Gives app.clipboard the app.tasks.ClipboardTask type under the same name.
 */
package app.clipboard

typealias ClipboardTask = app.tasks.ClipboardTask
