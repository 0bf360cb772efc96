// Stand-in for Compose's ComposableLambdaImpl (obfuscated S0.e_2): a composable lambda under a key; h swaps
// in a new block. Invoking it runs the current block with the same arguments.
package S0

class e_2(@JvmField val a: Int, @JvmField val b: Boolean, block: Function<*>) :
    Function2<Any?, Any?, Any?>, Function3<Any?, Any?, Any?, Any?> {
    @JvmField var c: Function<*> = block

    fun h(block: Function<*>) {
        c = block
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, changed: Any?): Any? =
        (c as Function2<Any?, Any?, Any?>).invoke(composer, changed)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, composer: Any?, changed: Any?): Any? =
        (c as Function3<Any?, Any?, Any?, Any?>).invoke(p1, composer, changed)
}
