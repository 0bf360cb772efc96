/*
 * Parses JSON text by moving one shared cursor, `pos`, through the string, with two independent
 * families of readers. `readValue` and its helpers return plain Kotlin values (maps, lists,
 * strings, Long, Double, Boolean, null) and fail with `TunnelFailure`. `readElement` and its
 * helpers build `JsonElement` subclasses and fail with `IllegalArgumentException`. Both families
 * recurse through objects and arrays with a depth counter, and each reader leaves `pos` just past
 * the value it consumed, so a caller can continue reading from there.
 */
package app.galvetra

import app.tunnel.TunnelFailure
import java.io.Serializable

/**
 * A minimal JSON parser: objects, arrays, strings (with `\u` escapes),
 * numbers, `true`, `false`, and `null`. No comments, no trailing commas,
 * whitespace per the textual control set only.
 *
 * [readValue] yields plain values and reports a malformed input as a
 * [TunnelFailure], never a partially-trusted value — except a number
 * outside the `Long` range, which parses as a double. [readElement] yields
 * [JsonElement]s and reports a malformed input as an
 * [IllegalArgumentException].
 */
class JsonParser(private val text: String) {
    /**
     * Cursor into `text`. It is only advanced by this class's readers; a failed read leaves it
     * wherever the error was found.
     */
    var pos = 0
        private set

    /** A parser whose cursor starts at [position]. */
    constructor(text: String, position: Int) : this(text) {
        // Lets a caller resume parsing inside a larger string, for example from an offset found by
        // an earlier parser.
        pos = position
    }

    val position: Int get() = pos

    /**
     * Reads one JSON value, bounded by a depth limit so deeply nested input
     * (`[[[[...]]]]`) cannot exhaust the stack.
     */
    fun readValue(depth: Int): Serializable? {
        // Each container passes depth + 1 to its children, and any value reached at depth 65
        // throws. With a start depth of 0, a 65th nested container that holds anything fails,
        // while an empty one still passes.
        if (depth > 64) throw TunnelFailure("nesting too deep")
        // Unlike `readElementAt`, this reader does not skip leading whitespace. The caller must
        // position `pos` on the first character of the value.
        if (atEnd()) throw TunnelFailure("unexpected end")
        return when (text[pos]) {
            '{' -> readObject(depth)
            '[' -> readArray(depth)
            '"' -> readString()
            't' -> expectLiteral("true", true)
            'f' -> expectLiteral("false", false)
            'n' -> expectLiteral("null", null)
            // Strict JSON number grammar — leading zeros ("012"),
            // hex, and other lenient parses are NOT accepted.
            '-', in '0'..'9' -> {
                val start = pos
                // Here `readChar` only peeks, and the `pos++` consumes the sign. A lone "-" at the
                // end then fails on the next check.
                if (readChar() == '-') pos++
                if (atEnd()) throw TunnelFailure("bad number")
                if (text[pos] == '0') {
                    // A leading zero is consumed alone. For "012" the literal becomes "0", and the
                    // '1' is left for the caller, which then rejects it as an unexpected
                    // character.
                    pos++
                } else if (text[pos] in '1'..'9') {
                    while (!atEnd() && text[pos] in '0'..'9') pos++
                } else {
                    throw TunnelFailure("bad number at $start")
                }
                // Becomes true once a fraction or exponent is seen. Such a literal is never
                // returned as a Long, even if it is whole-valued, such as "2.0".
                var isReal = false
                if (!atEnd() && text[pos] == '.') {
                    pos++
                    val fracStart = pos
                    while (!atEnd() && text[pos] in '0'..'9') pos++
                    if (pos == fracStart) throw TunnelFailure("bad fraction at $start")
                    isReal = true
                }
                if (!atEnd() && (text[pos] == 'e' || text[pos] == 'E')) {
                    // The exponent sign is optional, but at least one digit must follow it. "1e+"
                    // fails, and "1E-3" gives 0.001.
                    pos++
                    if (!atEnd() && (text[pos] == '+' || text[pos] == '-')) pos++
                    val expStart = pos
                    while (!atEnd() && text[pos] in '0'..'9') pos++
                    if (pos == expStart) throw TunnelFailure("bad exponent at $start")
                    isReal = true
                }
                val lit = text.substring(start, pos)
                if (!isReal) {
                    // This `return` leaves `readValue` itself with a Long. "9223372036854775808"
                    // overflows `toLongOrNull`, gets null, and falls through to become the Double
                    // 9.223372036854776E18.
                    lit.toLongOrNull()?.let { return it }
                }
                val d = lit.toDouble() // ±Infinity on numeric overflow (valid JSON)
                // A literal such as "1e400" parses to Infinity and is rejected here.
                // `readElementNumber` has no such check and returns it as a `JsonReal`.
                if (!d.isFinite()) throw TunnelFailure("number out of range")
                d
            }
            else -> throw TunnelFailure("unexpected '${text[pos]}' at $pos")
        }
    }

    private fun readObject(depth: Int): LinkedHashMap<String, Any?> {
        pos++ // {
        val out = LinkedHashMap<String, Any?>()
        skipWhitespace()
        if (readChar() == '}') {
            pos++
            return out
        }
        while (true) {
            skipWhitespace()
            // Keys must be strings. Because `readString` skips the opening quote blindly, this
            // check is what guarantees that the quote is really there.
            if (readChar() != '"') throw TunnelFailure("expected a key at $pos")
            val key = readString()
            skipWhitespace()
            if (readChar() != ':') throw TunnelFailure("expected ':' at $pos")
            pos++
            skipWhitespace()
            // A duplicate key overwrites the earlier value. The `LinkedHashMap` keeps the key at
            // its first insertion position.
            out[key] = readValue(depth + 1)
            skipWhitespace()
            // After each member, only ',' or '}' may follow. Because the loop requires a key after
            // a comma, a trailing comma as in {"a":1,} fails.
            when (readChar()) {
                ',' -> pos++
                '}' -> {
                    pos++
                    return out
                }
                else -> throw TunnelFailure("expected ',' or '}' at $pos")
            }
        }
    }

    private fun readArray(depth: Int): ArrayList<Any?> {
        pos++ // [
        val out = ArrayList<Any?>()
        skipWhitespace()
        // An empty array is accepted only if ']' appears before any value. After a comma,
        // `readValue` must find a value, so [1,] fails.
        if (readChar() == ']') {
            pos++
            return out
        }
        while (true) {
            skipWhitespace()
            out.add(readValue(depth + 1))
            skipWhitespace()
            when (readChar()) {
                ',' -> pos++
                ']' -> {
                    pos++
                    return out
                }
                else -> throw TunnelFailure("expected ',' or ']' at $pos")
            }
        }
    }

    fun readString(): String {
        // Precondition: `pos` is on the opening quote. The method does not check it and simply
        // skips that character.
        pos++ // opening quote
        val sb = StringBuilder()
        while (true) {
            if (atEnd()) throw TunnelFailure("unterminated string")
            when (val c = text[pos++]) {
                '"' -> return sb.toString()

                '\\' -> {
                    if (atEnd()) throw TunnelFailure("unterminated escape")
                    when (val e = text[pos++]) {
                        '"' -> sb.append('"')
                        '\\' -> sb.append('\\')
                        '/' -> sb.append('/')
                        'b' -> sb.append('\b')
                        'f' -> sb.append('\u000C')
                        'n' -> sb.append('\n')
                        'r' -> sb.append('\r')
                        't' -> sb.append('\t')
                        'u' -> {
                            if (pos + 4 > text.length) {
                                throw TunnelFailure("short \\u escape")
                            }
                            val hex = text.substring(pos, pos + 4)
                            val value = hex.takeIf { h -> h.all { it in '0'..'9' || it in 'a'..'f' || it in 'A'..'F' } }
                                ?.toIntOrNull(16) ?: throw TunnelFailure("bad \\u escape")
                            // Each escape yields one UTF-16 char in the range 0 to 0xFFFF. A
                            // surrogate pair written as two escapes is appended as two separate
                            // chars.
                            sb.append(value.toChar())
                            pos += 4
                        }
                        else -> throw TunnelFailure("bad escape '\\$e'")
                    }
                }

                else -> if (c.code < 0x20) {
                    // JSON forbids RAW control characters inside a string
                    // (they must be `\u00XX` escaped)
                    throw TunnelFailure("control character in string")
                } else {
                    sb.append(c)
                }
            }
        }
    }

    fun expectLiteral(literal: String, value: Boolean?): Boolean? {
        // Only the prefix is checked, so "trueX" returns true and leaves 'X' for the caller to
        // reject.
        if (!text.startsWith(literal, pos)) throw TunnelFailure("bad literal at $pos")
        pos += literal.length
        return value
    }

    /**
     * Looks at the current character without consuming it, and throws at the end so callers need
     * no separate bounds check.
     */
    fun readChar(): Char {
        if (atEnd()) throw TunnelFailure("unexpected end")
        return text[pos]
    }

    /** The current character, or null at the end of the text. */
    fun peekOrNull(): Char? = if (pos < text.length) text[pos] else null

    fun atEnd() = pos >= text.length

    fun isAtEnd(): Boolean = atEnd()

    fun skipWhitespace() {
        // Skips only the four characters in `JSON_WHITESPACE`. Other Unicode spaces stop the skip
        // and then fail as unexpected characters.
        while (pos < text.length && JSON_WHITESPACE.indexOf(text[pos]) >= 0) pos++
    }

    /** Reads one JSON value as a [JsonElement], skipping leading whitespace. */
    fun readElement(): JsonElement = readElementAt(0)

    /**
     * Same as `readElement`: it returns a `JsonElement` and starts at depth 0.
     */
    fun parseValue(): JsonElement = readElement()

    /**
     * Same as `readValue`: the caller supplies the starting depth and gets a plain value.
     */
    fun parseValue(depth: Int): Serializable? = readValue(depth)

    /**
     * Reads one JSON value as a [JsonElement], bounded by a depth limit so
     * deeply nested input cannot exhaust the stack.
     */
    private fun readElementAt(depth: Int): JsonElement {
        // Same limit as `readValue`, but reported as `IllegalArgumentException`. Nested calls from
        // objects and arrays pass depth + 1.
        if (depth > 64) throw IllegalArgumentException("nesting too deep")
        // Skipping whitespace here is what allows `readElementArray` and `readElementObject` to
        // call this method directly without skipping first.
        skipWhitespace()
        if (pos >= text.length) throw IllegalArgumentException("end of input")
        return when (val c = text[pos]) {
            '{' -> readElementObject(depth)
            '[' -> readElementArray(depth)
            '"' -> JsonString(readElementString())
            't' -> expectElementLiteral("true", BooleanValue(true))
            'f' -> expectElementLiteral("false", BooleanValue(false))
            'n' -> expectElementLiteral("null", JsonNull)
            '-', in '0'..'9' -> readElementNumber()
            else -> throw IllegalArgumentException("unexpected $c")
        }
    }

    private fun readElementNumber(): JsonElement {
        val start = pos
        // The check accepts only a digit after an optional '-', so "-" and "-a" fail with "digit
        // expected".
        if (peekOrNull() == '-') pos++
        if (pos >= text.length || text[pos] !in '0'..'9') throw IllegalArgumentException("digit expected")
        if (text[pos] == '0') {
            pos++
        } else {
            while (pos < text.length && text[pos] in '0'..'9') pos++
        }
        var isReal = false
        if (pos < text.length && text[pos] == '.') {
            pos++
            if (pos >= text.length || text[pos] !in '0'..'9') {
                throw IllegalArgumentException("fraction digit expected")
            }
            while (pos < text.length && text[pos] in '0'..'9') pos++
            isReal = true
        }
        if (pos < text.length && (text[pos] == 'e' || text[pos] == 'E')) {
            pos++
            if (pos < text.length && (text[pos] == '+' || text[pos] == '-')) pos++
            if (pos >= text.length || text[pos] !in '0'..'9') {
                throw IllegalArgumentException("exponent digit expected")
            }
            while (pos < text.length && text[pos] in '0'..'9') pos++
            isReal = true
        }
        val lit = text.substring(start, pos)
        if (!isReal) {
            lit.toLongOrNull()?.let { return JsonNumber(it) }
        }
        // Non-whole literals, and whole literals that overflow Long, become `JsonReal`. For
        // example, "1e400" gives `JsonReal(Infinity)` instead of an error.
        return JsonReal(lit.toDouble())
    }

    private fun readElementObject(depth: Int): JsonObject {
        pos++ // {
        val out = LinkedHashMap<String, JsonElement>()
        skipWhitespace()
        if (peekOrNull() == '}') {
            pos++
            return JsonObject(out)
        }
        while (true) {
            skipWhitespace()
            // `peekOrNull` returns null at the end of input, so an unterminated object fails here
            // as "key expected".
            if (peekOrNull() != '"') throw IllegalArgumentException("key expected")
            val key = readElementString()
            skipWhitespace()
            if (peekOrNull() != ':') throw IllegalArgumentException("colon expected")
            // No whitespace skip is needed after the colon, because `readElementAt` skips it
            // first.
            pos++
            out[key] = readElementAt(depth + 1)
            skipWhitespace()
            when (peekOrNull()) {
                ',' -> pos++
                '}' -> {
                    pos++
                    return JsonObject(out)
                }
                else -> throw IllegalArgumentException("comma or brace expected")
            }
        }
    }

    private fun readElementArray(depth: Int): JsonArray {
        pos++ // [
        val out = ArrayList<JsonElement>()
        skipWhitespace()
        if (peekOrNull() == ']') {
            pos++
            return JsonArray(out)
        }
        while (true) {
            // No leading skip is needed here, because `readElementAt` skips whitespace itself.
            // After a comma, a value is required, so [1,] fails.
            out.add(readElementAt(depth + 1))
            skipWhitespace()
            when (peekOrNull()) {
                ',' -> pos++
                ']' -> {
                    pos++
                    return JsonArray(out)
                }
                else -> throw IllegalArgumentException("comma or bracket expected")
            }
        }
    }

    /** Reads a string for [readElement]; `\u` escapes take exactly four hex digits. */
    fun readElementString(): String {
        // Precondition: `pos` is on the opening quote. Both callers check `peekOrNull` or dispatch
        // on '"' before calling.
        pos++ // opening quote
        val sb = StringBuilder()
        // Reaching the end of the text without a closing quote exits the loop and throws the
        // "unterminated string" error after it.
        while (pos < text.length) {
            when (val c = text[pos++]) {
                '"' -> return sb.toString()

                '\\' -> {
                    if (pos >= text.length) throw IllegalArgumentException("bad escape")
                    when (val e = text[pos++]) {
                        '"' -> sb.append('"')
                        '\\' -> sb.append('\\')
                        '/' -> sb.append('/')
                        'b' -> sb.append('\b')
                        'f' -> sb.append('\u000C')
                        'n' -> sb.append('\n')
                        'r' -> sb.append('\r')
                        't' -> sb.append('\t')
                        'u' -> {
                            if (pos + 4 > text.length) {
                                throw IllegalArgumentException("bad unicode escape")
                            }
                            val hex = text.substring(pos, pos + 4)
                            for (ch in hex) {
                                if (ch !in '0'..'9' && ch !in 'a'..'f' && ch !in 'A'..'F') {
                                    throw IllegalArgumentException("bad unicode escape")
                                }
                            }
                            // Every character was checked to be a hex digit above, so `toInt(16)`
                            // cannot throw here. The result ranges from 0 to 0xFFFF.
                            sb.append(hex.toInt(16).toChar())
                            pos += 4
                        }
                        else -> throw IllegalArgumentException("bad escape $e")
                    }
                }

                else -> if (c.code < 0x20) {
                    throw IllegalArgumentException("control character in string")
                } else {
                    sb.append(c)
                }
            }
        }
        throw IllegalArgumentException("unterminated string")
    }

    fun expectElementLiteral(literal: String, value: JsonElement): JsonElement {
        // As with `expectLiteral`, only the prefix is matched. For "nullx", the reader returns
        // `JsonNull` and leaves 'x' unread.
        if (!text.startsWith(literal, pos)) throw IllegalArgumentException("bad literal")
        pos += literal.length
        return value
    }
}

/** JSON whitespace per the JSON spec: space, tab, LF, and CR only. */
private const val JSON_WHITESPACE = " \t\n\r"

/**
 * Alternative name for the same class. Both names refer to one type, with the same constructors
 * and readers.
 */
typealias JsonReader = JsonParser
