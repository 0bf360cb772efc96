package app.core2

import com.posthog.surveys.Survey
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

/**
 * Calls `future.`[get][Future.get] without giving up on interruption; if an interrupt was
 * swallowed, the thread's interrupt flag is restored afterwards. This method should be used
 * only when the [Future] is complete.
 */
@Throws(ExecutionException::class)
fun <V : Any> Future<V>.getUninterruptibly(): V? {
  // Because the future must already be done, get() does not block, and the loop only repeats after
  // an interrupt.
  checkArgument(isDone, "Future was expected to be done: %s", this)
  var interrupted = false
  try {
    while (true) {
      try {
        return get()
      } catch (e: InterruptedException) {
        interrupted = true
      }
    }
  } finally {
    // Restoring the flag lets callers still see an interrupt that arrived during get().
    if (interrupted) {
      Thread.currentThread().interrupt()
    }
  }
}

/**
 * This is true only when conditions, events and values are all non-null and values is non-empty.
 */
fun hasEventConditions(survey: Survey): Boolean {
  val values = survey.conditions?.events?.values
  return values != null && values.isNotEmpty()
}
