package app.audio.player

// An audio host API completion as Kotlin compiles it (a function taking a boxed kotlin.Result), and that boxed Result made from a plain or failed (Ce.q_2) value.
typealias ResultFunction = (Any?) -> Unit

@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias ResultOf<T> = Any

@Suppress("UNCHECKED_CAST")
fun <T> ResultOf(value: Any?): Any = if (value is Ce.q_2) Result.failure<T>(value.exception) else Result.success(value as T)
