// Stand-in for kotlin.jvm.internal.Ref.ObjectRef under the tree's holders name (alias of app.core2.ResultHolder).
package holders

typealias ResultHolder = app.core2.ResultHolder<Any?>
