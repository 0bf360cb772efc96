// Stand-in for a task posted with a delay on a handler (named app.timing.DelayedTask in the tree); removing its callbacks cancels it.
package app.timing

class DelayedTask(private val action: () -> Unit) : Runnable {
    override fun run() = action()
}
