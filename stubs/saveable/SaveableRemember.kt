// Stand-in for Compose's rememberSaveable (named saveable.SaveableRemember in the tree): the value is made once and kept in the composer's slots.
package saveable

object SaveableRemember {
    @JvmStatic
    fun rememberSaveable(inputs: Array<Any>, saver: Any?, init: Function0<*>, composer: K0.s_2, changed: Int, defaults: Int): Any? {
        var value = composer.rememberedValue()
        if (value === K0.l_2.a) {
            value = init.invoke()
            composer.updateRememberedValue(value)
        }
        return value
    }
}
