// Stand-in for Compose runtime's RememberObserverHolder (named app.runtime.ValueWrapper in the tree): a slot value wrapping the remembered object.
package app.runtime

class ValueWrapper(@JvmField val wrapped: Any?)
