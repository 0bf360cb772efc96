// Stand-in for Compose's Modifier (named modifiers.UiModifier in the tree): the chain of elements it carries.
package modifiers

open class UiModifier(@JvmField val elements: List<Any?> = emptyList())
