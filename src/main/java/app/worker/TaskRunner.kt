package app.worker

/** Runs work on its owner's worker thread, one task after another. */
interface TaskRunner {
    /** Runs [task] on the worker; a task offered after shutdown is dropped. */
    fun executeTaskSafely(task: () -> Unit)

    /** Runs [task] on the service's own scheduler. */
    fun runOnService(task: () -> Unit)

    /** Runs [task] on the worker; what it returns is not kept. */
    fun submit(task: () -> Any?) = executeTaskSafely { task() }

    /** Runs [task] on the worker, after what is already queued. */
    fun post(task: Runnable) = executeTaskSafely { task.run() }

    /** Runs a dispatcher task such as DispatchTask on the worker, after what is already queued. */
    fun post(task: () -> Any?) = executeTaskSafely { task() }
}
