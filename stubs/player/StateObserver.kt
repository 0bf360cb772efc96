// Stand-in for the Media3 ExoPlayerImpl parts its state updater reads (named player.StateObserver in the tree): the player, its renderers and listeners.
package player

import android.os.Looper

class StateObserver(@JvmField val player: PlayerCore)

class PlayerCore(private val looper: Looper) {
    /** A renderer of one track type that takes messages. */
    fun interface Renderer {
        fun handleMessage(messageType: Int, payload: Any?)
    }

    val renderers = mutableListOf<Pair<Int, Renderer>>()
    val listeners = ListenerSet()

    fun checkThread() {
        check(Looper.myLooper() == looper) { "Player is accessed on the wrong thread" }
    }

    fun sendRendererMessage(trackType: Int, messageType: Int, payload: Any?) {
        for ((type, renderer) in renderers) if (type == trackType) renderer.handleMessage(messageType, payload)
    }

    /** Delivers events to the registered listeners with their event flag. */
    class ListenerSet {
        val listeners = mutableListOf<(Int, Any?) -> Unit>()

        fun sendEvent(eventFlag: Int, event: Any?) {
            for (l in listeners.toList()) l(eventFlag, event)
        }
    }
}
