// Stand-in for the Compose tooling's found position: a group and, when the match is a slot, the slot's index in it.
package app.tooling

data class SlotLocation(@JvmField val group: Int, @JvmField val slot: Int?)
