// Stand-in for a library's instance input (named inputs.TaskInput in the tree).
package inputs

open class TaskInput
