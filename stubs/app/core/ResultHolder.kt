// Stand-in for kotlin.jvm.internal.Ref.ObjectRef under the tree's app.core name (alias of app.core2.ResultHolder).
package app.core

typealias ResultHolder = app.core2.ResultHolder<Any?>
