// Stand-in for Pigeon's generated wrapResult/wrapError (camera_android_camerax): the reply list of a result or an error.
package app.core2

import io.flutter.plugin.common.FlutterException

fun wrapResult(result: Any?): List<Any?> = listOf(result)

fun wrapError(exception: Throwable): List<Any?> =
    if (exception is FlutterException) {
        listOf(exception.code, exception.message, exception.details)
    } else {
        listOf(exception.javaClass.simpleName, exception.toString(), "Cause: ${exception.cause}, Stacktrace: ${android.util.Log.getStackTraceString(exception)}")
    }
