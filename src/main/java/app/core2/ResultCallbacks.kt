/*
 * Extracts a five-bit field, and completes callbacks by wrapping a value, Unit or a converted
 * ChannelError in a CallResult.
 */
package app.core2

import errors.ChannelError
import runtime.CallResult

abstract class ResultCallbacks {
    companion object {
        /**
         * The mask keeps five bits, so results always run 0 to 31. Example: field 704 with shift 6
         * gives 11.
         */
        @JvmStatic
        public fun extractField(field: Int, shift: Int): Int {
            return (field shr shift) and 31
        }

        @JvmStatic
        public fun resumeWithFailure(callback: (CallResult) -> Unit, failure: ChannelError) {
            callback.invoke(CallResult(
                ResultFailures.createFailure(failure)
            ))
        }

        @JvmStatic
        public fun resumeWithUnit(callback: (CallResult) -> Unit) {
            callback.invoke(
                CallResult(Unit)
            )
        }

        @JvmStatic
        public fun resumeWithValue(callback: (CallResult) -> Unit, value: Any?) {
            callback.invoke(CallResult(value))
        }
    }
}
