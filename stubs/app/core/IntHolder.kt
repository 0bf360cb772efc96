// Stand-in for kotlin.jvm.internal.Ref.IntRef (project copy app.core.IntHolder): a shared, mutable int.
package app.core

class IntHolder(@JvmField var value: Int)
