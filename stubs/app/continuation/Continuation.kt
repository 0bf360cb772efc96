// Stand-in for kotlin.coroutines.Continuation (project copy app.continuation.Continuation).
package app.continuation

typealias Continuation = kotlin.coroutines.Continuation<Any?>
