// Stand-in for kotlin.jvm.internal.Ref.BooleanRef under the tree's holders name (alias of app.ref.CompletionFlag).
package holders

typealias CompletionFlag = app.ref.CompletionFlag
