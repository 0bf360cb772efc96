// Stand-in for AndroidX work's WorkGenerationalId (named workspec.WorkId in the tree): a work spec id and its generation.
package workspec

data class WorkId(val specId: String, val generation: Int)
