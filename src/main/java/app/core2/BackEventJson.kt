/*
 * Converts a platform back gesture event into the app's BackEventData, and writes plain Kotlin
 * values as JSON text into a caller's StringBuilder. appendJsonValue checks the runtime type and
 * recurses into maps and iterables. It passes every string and map key to appendJsonString for
 * quoting and escaping.
 */
package app.core2

import android.os.Build
import android.window.BackEvent
import app.navigation.BackEventData

fun BackEvent.toBackEventData(): BackEventData {
    val touchX: Float = this.touchX
    val touchY: Float = this.touchY
    val progress: Float = this.progress
    val swipeEdge: Int = this.swipeEdge
    // Stays 0 below API level 36, where BackEvent offers no frame time to read.
    var frameTimeMillis: Long = 0
    if (Build.VERSION.SDK_INT >= 36) {
        frameTimeMillis = this.frameTimeMillis
    }
    return BackEventData(swipeEdge, progress, touchX, touchY, frameTimeMillis)
}

fun appendJsonValue(builder: StringBuilder, value: Any?) {
    if (value == null) {
        builder.append("null")
        return
    }
    if (value is String) {
        appendJsonString(builder, value)
        return
    }
    if (value is Boolean) {
        builder.append(if (value) "true" else "false")
        return
    }
    // All integral types are widened to Long, so a Byte 7 and a Long 7 both write 7.
    if (value is Int || value is Long || value is Short || value is Byte) {
        builder.append((value as Number).toLong())
        return
    }
    if (value is Double) {
        require(!(value.isInfinite() || value.isNaN())) { "non-finite number" }
        builder.append(value)
        return
    }
    if (value is Float) {
        require(!(value.isInfinite() || value.isNaN())) { "non-finite number" }
        // Widening keeps the float's exact binary value, so 0.1f is written as
        // 0.10000000149011612.
        builder.append(value.toDouble())
        return
    }
    // Maps are tested before Iterable. A key that is not a String fails with
    // IllegalArgumentException, and the '{' and any earlier entries are already in the builder
    // when that happens.
    if (value is Map<*, *>) {
        builder.append('{')
        var first = true
        for ((key, nestedValue) in value) {
            if (!first) {
                builder.append(',')
            }
            val stringKey = key as? String
            require(stringKey != null) { "non-string key" }
            appendJsonString(builder, stringKey)
            builder.append(':')
            appendJsonValue(builder, nestedValue)
            first = false
        }
        builder.append('}')
        return
    }
    // Arrays are not Iterable, so they end here with an exception like any other unsupported type.
    if (value !is Iterable<*>) {
        throw IllegalArgumentException("unsupported type ${value.javaClass.name}")
    }
    builder.append('[')
    var first = true
    for (element in value) {
        if (!first) {
            builder.append(',')
        }
        appendJsonValue(builder, element)
        first = false
    }
    builder.append(']')
}

fun appendJsonString(builder: StringBuilder, value: String) {
    builder.append('"')
    for (char in value) {
        when (char) {
            '"' -> builder.append("\\\"")
            '\\' -> builder.append("\\\\")
            '\n' -> builder.append("\\n")
            '\r' -> builder.append("\\r")
            '\t' -> builder.append("\\t")
            '\b' -> builder.append("\\b")
            '\u000c' -> builder.append("\\f")
            else -> {
                if (char.code < 0x20) {
                    builder.append("\\u")
                    builder.append(char.code.toString(16).padStart(4, '0'))
                } else {
                    builder.append(char)
                }
            }
        }
    }
    builder.append('"')
}
