/*
 * Holds span and result helpers. failure wraps a Throwable in ResultFailure, and throwOnFailure
 * rethrows it while ignoring any other value.
 */
package app.core2

import android.text.SpannableStringBuilder
import runtime.ResultFailure

fun replaceSpan(
    spannableStringBuilder: SpannableStringBuilder,
    obj: Any,
    start: Int,
    end: Int,
) {
    // Removes same-class spans with exactly this range and flag 33 first, so repeated calls
    // replace the span instead of stacking copies.
    for (span in spannableStringBuilder.getSpans(start, end, obj.javaClass)) {
        if (spannableStringBuilder.getSpanStart(span) == start &&
            spannableStringBuilder.getSpanEnd(span) == end &&
            spannableStringBuilder.getSpanFlags(span) == 33
        ) {
            spannableStringBuilder.removeSpan(span)
        }
    }
    spannableStringBuilder.setSpan(obj, start, end, 33)
}

fun failure(exception: Throwable): ResultFailure = ResultFailure(exception)

fun throwOnFailure(obj: Any?) {
    if (obj is ResultFailure) {
        throw obj.exception
    }
}
