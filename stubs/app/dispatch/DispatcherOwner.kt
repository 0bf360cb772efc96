// Stand-in for a library listener holder (named app.dispatch.DispatcherOwner in the tree): the executor its events run on and their delivery.
package app.dispatch

import java.util.concurrent.Executor

interface DispatcherOwner {
    fun executor(): Executor
    fun deliver(payload: Any?)
}
