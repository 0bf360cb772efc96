package app.audio.player

// An audio host API completion as Kotlin compiles it (a function taking a boxed kotlin.Result), and that boxed Result made from a plain value, a failed (Ce.q_2) value, or a Result already boxed.
typealias ResultFunction = (Any?) -> Unit

@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias ResultOf<T> = Any

@Suppress("UNCHECKED_CAST")
fun <T> ResultOf(value: Any?): Any = when (value) {
    is Result<*> -> value
    is Ce.q_2 -> Result.failure<T>(value.exception)
    else -> Result.success(value as T)
}
