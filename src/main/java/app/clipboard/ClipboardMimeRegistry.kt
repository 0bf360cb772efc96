/*
 * Lets app.clipboard code name clipboard.ClipboardMimeRegistry without importing that package.
 */
package app.clipboard

typealias ClipboardMimeRegistry = clipboard.ClipboardMimeRegistry
