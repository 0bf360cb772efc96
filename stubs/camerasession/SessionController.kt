// Stand-in for a camera capture session (named camerasession.SessionController in the tree): submitted requests wait with their executor and callback.
package camerasession

import java.util.concurrent.Executor

class SessionController {
    class Submission(@JvmField val request: SessionRequest, @JvmField val executor: Executor, @JvmField val callback: Any?)

    @JvmField val submitted = java.util.concurrent.ConcurrentLinkedQueue<Submission>()

    fun submit(request: SessionRequest, executor: Executor, callback: Any?) {
        submitted.add(Submission(request, executor, callback))
    }
}
