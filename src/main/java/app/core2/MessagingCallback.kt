/*
 * Declares an abstract receiver for an error and a v_2 message, plus a static convert that builds
 * a TaskKey from a TaskSpec's id and generation.
 */
package app.core2

import com.google.firebase.messaging.v_2
import work.TaskKey
import work.TaskSpec

abstract class MessagingCallback {
    public abstract fun onError(error: Throwable)

    public abstract fun onMessage(message: v_2)

    public companion object {
        @JvmStatic
        public fun convert(message: TaskSpec): TaskKey {
            return TaskKey(message.id, message.generation)
        }
    }
}
