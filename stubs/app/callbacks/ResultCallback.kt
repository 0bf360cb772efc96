// Guava's FutureCallback under its other tree name app.callbacks.ResultCallback (alias of app.futures.ResultCallback).
package app.callbacks

typealias ResultCallback = app.futures.ResultCallback
