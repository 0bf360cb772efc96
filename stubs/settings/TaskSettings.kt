// Stand-in for a library's instance settings (named settings.TaskSettings in the tree).
package settings

open class TaskSettings
