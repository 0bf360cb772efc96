// Stand-in for kotlin.jvm.internal.Ref.BooleanRef under the tree's app.state name (alias of app.ref.CompletionFlag).
package app.state

typealias CompletionFlag = app.ref.CompletionFlag
