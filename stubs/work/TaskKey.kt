// Stand-in for AndroidX work's WorkGenerationalId (named work.TaskKey).
package work

typealias TaskKey = workspec.WorkId
