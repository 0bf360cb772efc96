// Stand-in for Compose runtime's group source entry (named app.groups.GroupEntry): a group's key or source information and its index.
package app.groups

data class GroupEntry(@JvmField val key: Any?, @JvmField val index: Int?)
