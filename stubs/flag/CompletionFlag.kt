// Stand-in for kotlin.jvm.internal.Ref.BooleanRef under the tree's flag name (alias of app.ref.CompletionFlag).
package flag

typealias CompletionFlag = app.ref.CompletionFlag
