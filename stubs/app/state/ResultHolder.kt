// Stand-in for kotlin.jvm.internal.Ref.ObjectRef under the tree's app.state name (alias of app.core2.ResultHolder).
package app.state

typealias ResultHolder = app.core2.ResultHolder<Any?>
