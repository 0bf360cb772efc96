// Stand-in for kotlin.jvm.internal.Ref.BooleanRef under the tree's app.core2 name (alias of app.ref.CompletionFlag).
package app.core2

typealias CompletionFlag = app.ref.CompletionFlag
