// AndroidX concurrent-futures' Completer under its other tree name app.futures.ResultCompleter (alias of app.futures.Completer).
package app.futures

typealias ResultCompleter = Completer
