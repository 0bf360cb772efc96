// Stand-in for a library's serial executor (named serial.SerialQueue): the tree's app.dispatch2.SerialExecutor.
package serial

typealias SerialQueue = app.dispatch2.SerialExecutor
