// Stand-in name for the coroutines library's CoroutineScope (named app.async.WorkScope in the tree).
package app.async

typealias WorkScope = kotlinx.coroutines.CoroutineScope
