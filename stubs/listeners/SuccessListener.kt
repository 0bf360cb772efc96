// Stand-in for Play services' OnSuccessListener (listeners.SuccessListener) and the job target it completes (listeners.CompletionTarget).
package listeners

interface SuccessListener {
    fun onSuccess(result: Any?)
}

class CompletionJob {
    @Volatile
    var completed = false
        private set

    fun notifyComplete() {
        completed = true
    }
}

class CompletionTarget(@JvmField val job: CompletionJob)
