/*
 * One queued call: its id, a result callback, and whether its failure stops the queue.
 */
package app.audio.player

class QueuedTask(
    val callId: Int,
    val completion: (Result<Unit>) -> Unit,
    val stopOnFailure: Boolean,
)
