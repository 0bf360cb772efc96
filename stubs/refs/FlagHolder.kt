// Stand-in for Kotlin's Ref.BooleanRef under the tree's refs name (alias of app.ref.CompletionFlag).
package refs

typealias FlagHolder = app.ref.CompletionFlag
