// Stand-in for DataTransport's default event clock factory (obfuscated ua.j_2): b = the shared provider of the wall clock.
package ua

object j_2 : java.util.function.Supplier<Any?> {
    @JvmField val b: java.util.function.Supplier<Any?> = this

    override fun get(): Any? = java.util.function.LongSupplier { System.currentTimeMillis() }
}
