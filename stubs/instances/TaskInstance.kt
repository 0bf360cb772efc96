// Stand-in for a library's instance made from an input and settings (named instances.TaskInstance in the tree).
package instances

import inputs.TaskInput
import settings.TaskSettings

class TaskInstance(@JvmField val input: TaskInput, @JvmField val settings: TaskSettings)
