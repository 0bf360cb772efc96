// Stand-in for Compose runtime's Anchor (named app.slots.GroupAnchor): a group position that survives edits.
package app.slots

class GroupAnchor(@JvmField var location: Int)
