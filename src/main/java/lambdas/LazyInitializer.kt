package lambdas

import io.flutter.plugin.common.StandardMessageCodec

/** A lazy value's initializer; [kind] 17 makes the autofill settings API's codec. */
open class LazyInitializer(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        // The API carries only booleans and nulls, so the standard codec serves it.
        17 -> StandardMessageCodec()
        else -> throw IllegalArgumentException("no lazy value of kind $kind")
    }
}
