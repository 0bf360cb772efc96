// Stand-in for kotlin.jvm.internal.Ref.ObjectRef under the name holder.LoopHolder (alias of app.core2.ResultHolder): the Xray service's slot for its control loop.
package holder

typealias LoopHolder = app.core2.ResultHolder<Any?>
