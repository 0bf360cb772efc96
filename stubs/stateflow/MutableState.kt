// Stand-in name for the coroutines library's MutableStateFlow (named stateflow.MutableState in the tree; alias of app.flow.MutableState).
package stateflow

typealias MutableState = app.flow.MutableState
