// Stand-in for EmojiCompat's ConcurrencyHelpers thread factory (named startup.NamedThreadFactory in the tree): named threads at a given priority.
package startup

import android.os.Process
import java.util.concurrent.ThreadFactory

class NamedThreadFactory(private val name: String, private val priority: Int) : ThreadFactory {
    override fun newThread(task: Runnable): Thread = Thread({
        Process.setThreadPriority(priority)
        task.run()
    }, name)
}
