// Stand-in for Compose text's Savers (SaversKt and AndroidSavers, named app.callflow.Savers / PlatformSavers in the tree): each saver keeps a value as itself, so restore hands back what save gave.
package app.callflow

class TextSaver(@JvmField val save: Function1<Any?, Any?>, @JvmField val restore: Function1<Any?, Any?>)

private fun asItself() = TextSaver({ it }, { it })

object Savers {
    @JvmField val paragraphSaver = asItself()
    @JvmField val spanSaver = asItself()
    @JvmField val ttsSaver = asItself()
    @JvmField val urlSaver = asItself()
    @JvmField val linkSaver = asItself()
    @JvmField val clickableSaver = asItself()
    @JvmField val linkStylesSaver = asItself()
    @JvmField val unitSaver = asItself()
    @JvmField val indentSaver = asItself()
    @JvmField val lineHeightSaver = asItself()
    @JvmField val weightSaver = asItself()
    @JvmField val baselineSaver = asItself()
    @JvmField val transformSaver = asItself()
    @JvmField val localeSetSaver = asItself()
    @JvmField val decorationSaver = asItself()
    @JvmField val shadowSaver = asItself()
}

object PlatformSavers {
    @JvmField val platformParagraphSaver = asItself()
    @JvmField val lineBreakSaver = asItself()
    @JvmField val motionSaver = asItself()
}
