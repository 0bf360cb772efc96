// Stand-in for AndroidX work's Operation: the future of an enqueue or cancel, done once the change is recorded.
package app.work

import androidx.concurrent.futures.ResolvableFuture
import app.core2.WorkState

class Operation {
    val result: ResolvableFuture<WorkState> = ResolvableFuture.create()

    init {
        result.set(SuccessState())
    }
}
