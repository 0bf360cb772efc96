// Stand-in for Maps' DeferredLifecycleHelper queued action (named actions.DeferredAction in the tree).
package actions

fun interface DeferredAction {
    fun execute()
}
