// Stand-in for AndroidX work's WorkSpec (named work.TaskSpec).
package work

typealias TaskSpec = app.work.WorkSpec
