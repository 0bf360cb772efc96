// Stand-in for PostHog Android's error-log helper (named app.logging.LogHelper in the tree): logs message, error and an ending through the SDK logger.
package app.logging

import com.posthog.internal.PostHogLogger

object LogHelper {
    @JvmStatic
    fun logError(message: String, error: Throwable, ending: Char, logger: PostHogLogger) {
        logger.log("$message$error$ending")
    }

    /** logError, under the name other callers give it. */
    @JvmStatic
    fun logFailure(message: String, error: Throwable, ending: Char, logger: PostHogLogger) = logError(message, error, ending, logger)
}
