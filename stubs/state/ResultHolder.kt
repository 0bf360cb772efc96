// Stand-in for kotlin.jvm.internal.Ref.ObjectRef under the tree's state name (alias of app.core2.ResultHolder).
package state

typealias ResultHolder = app.core2.ResultHolder<Any?>
