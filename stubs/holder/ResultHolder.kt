// Stand-in for kotlin.jvm.internal.Ref.ObjectRef under the tree's holder name (alias of app.core2.ResultHolder).
package holder

typealias ResultHolder = app.core2.ResultHolder<Any?>
