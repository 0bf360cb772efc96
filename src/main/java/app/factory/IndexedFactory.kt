package app.factory

import app.call2.CallNativeCodec

/** Builds the object chosen by [kind]; kind 21 is the call host APIs' Pigeon codec. */
class IndexedFactory(private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        21 -> CallNativeCodec()
        else -> throw IllegalArgumentException("IndexedFactory kind $kind")
    }
}
