// Stand-in name for AndroidX concurrent-futures' Completer (named completers.ResultCompleter in the tree; alias of app.futures.Completer).
package completers

typealias ResultCompleter = app.futures.Completer
