// Stand-in for a library's shared lambda class (obfuscated app.core3.F_2): kind 4 = the pre-30 WindowInsetsController impl for a view, kind 19 = a provider over another.
package app.core3

class F_2(@JvmField val a: Any?, @JvmField val b: Int) : java.util.function.Supplier<Any?> {
    override fun get(): Any? = if (a is java.util.function.Supplier<*>) a.get() else a
}
