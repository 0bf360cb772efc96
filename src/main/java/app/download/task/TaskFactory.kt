package app.download.task

/** Lazy initializer; [kind] names the value it makes. Kind 24 (LaunchPlugin.shared) is read by nothing in the tree, so what it makes is unknown. */
class TaskFactory(val kind: Int) : () -> Any? {
    override fun invoke(): Any? = throw IllegalStateException("no value known for task factory kind $kind")
}
