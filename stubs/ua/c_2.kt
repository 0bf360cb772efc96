// Stand-in for DataTransport's context provider (obfuscated ua.c_2): gives the holder's context.
package ua

class c_2(@JvmField val a: A4.C_2) : java.util.function.Supplier<Any?> {
    override fun get(): Any? = a.a
}
