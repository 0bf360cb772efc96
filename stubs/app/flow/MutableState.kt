// Stand-in name for the coroutines library's MutableStateFlow (named app.flow.MutableState in the tree): alias of the real class.
package app.flow

typealias MutableState = kotlinx.coroutines.flow.MutableStateFlow<Any?>
