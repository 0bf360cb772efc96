package app.miniapp

import app.channel.MethodResult
import app.task.ResourceSink

/** Upper bound for the summed byte length of the strings passed to the sink in one reply. */
private const val MAX_TOTAL_BYTES = 33_554_432

/**
 * Method result that passes up to 16 returned strings to the sink while their total size fits the byte budget.
 */
class ResultCallback2(
    val state: PageState,
    val resetFlag: Boolean,
    val sink: ResourceSink,
) : MethodResult {

    override fun success(result: Any?) {
        // Every outcome lowers retryCount exactly once.
        state.retryIndex--
        var usedBytes = 0
        // Loading is cleared before the disposed check, so it resets even after disposal.
        if (resetFlag) state.loading = false
        // Only the first 16 list elements are examined, and non-strings among them still use up
        // slots.
        if (state.disposed) return
        (result as? List<*>)
            ?.take(16)
            ?.filterIsInstance<String>()
            ?.forEach { raw ->
                val rawLength = Utf8Utils.byteCountUpTo(MAX_TOTAL_BYTES, raw)
                // Strings that do not fit are skipped; later, smaller ones may still fit.
                if (rawLength <= MAX_TOTAL_BYTES - usedBytes) {
                    // Comparing against the remaining budget avoids overflowing the sum; after
                    // 30,000,000 bytes, 3,554,432 remain.
                    usedBytes += rawLength
                    sink.add(raw)
                }
            }
    }

    override fun error(
        code: String,
        errorMessage: String?,
        errorDetails: Any?,
    ) {
        state.retryIndex--
        if (resetFlag) state.loading = false
    }

    override fun notImplemented() {
        state.retryIndex--
        if (resetFlag) state.loading = false
    }
}
