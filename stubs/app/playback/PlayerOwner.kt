// Stand-in for a library player listener holder (named app.playback.PlayerOwner in the tree): the executor its events run on and their delivery.
package app.playback

import java.util.concurrent.Executor

interface PlayerOwner {
    fun executor(): Executor
    fun deliver(payload: Any?)
}
