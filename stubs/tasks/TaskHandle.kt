// Stand-in for a library task handle (tasks.TaskHandle: target = what it completes) and its owner (tasks.TaskOwner).
package tasks

class TaskHandle(@JvmField val target: Any?)

interface TaskOwner
