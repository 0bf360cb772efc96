// Stand-in for kotlin.jvm.internal.Ref.BooleanRef under the tree's app.sync name (alias of app.ref.CompletionFlag).
package app.sync

typealias CompletionFlag = app.ref.CompletionFlag
