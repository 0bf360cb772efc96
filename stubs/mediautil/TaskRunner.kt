// Stand-in for Media3's SystemHandlerWrapper.SystemMessage (named mediautil.TaskRunner in the tree): a pooled holder of one handler message.
package mediautil

import android.os.Message

class TaskRunner private constructor() {
    @JvmField var message: Message? = null

    fun sendToTarget() {
        message!!.sendToTarget()
        message = null
        synchronized(POOL) { if (POOL.size < 50) POOL.add(this) }
    }

    companion object {
        private val POOL = ArrayList<TaskRunner>()

        @JvmStatic
        fun obtain(): TaskRunner = synchronized(POOL) { if (POOL.isEmpty()) TaskRunner() else POOL.removeAt(POOL.size - 1) }
    }
}
