// Stand-in for Compose's state box (box.ValueBox): content = the value it holds.
package box

class ValueBox(@JvmField var content: Any?)
