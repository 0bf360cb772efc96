// Stand-in name for kotlinx.coroutines' MutableStateFlow as DeviceAdapter holds it (named flow.StateHolder in the tree).
package flow

typealias StateHolder = kotlinx.coroutines.flow.MutableStateFlow<Any?>
