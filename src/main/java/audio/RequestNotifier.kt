package audio

/**
 * Answers a create-or-replace player request with success on the main thread: kind 0 after an
 * existing player took the request, kind 1 after a new player was prepared and cached.
 */
class RequestNotifier(private val request: (Any?) -> Unit, kind: Int) : Runnable {
    override fun run() = request(Result.success(Unit))
}
