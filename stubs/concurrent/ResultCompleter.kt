// Stand-in name for AndroidX concurrent-futures' Completer (named concurrent.ResultCompleter in the tree; alias of app.futures.Completer).
package concurrent

typealias ResultCompleter = app.futures.Completer
