// Stand-in for Compose text's SaversKt (obfuscated G1.F_2, named app.callflow.Savers in the tree): the savers of text values. Each keeps a value as itself, so restore (i, or e for value-class savers) hands back what save gave.
package G1

object F_2 {
    class Saver(@JvmField val save: Function1<Any?, Any?>, @JvmField val restore: Function1<Any?, Any?>) {
        val i: Function1<Any?, Any?> get() = restore
        val e: Function1<Any?, Any?> get() = restore
    }

    @JvmStatic
    fun asItself() = Saver({ it }, { it })

    /** Annotation ranges */
    @JvmField val a = asItself()
    /** ParagraphStyle */
    @JvmField val b = asItself()
    /** SpanStyle */
    @JvmField val h = asItself()
    /** TextLinkStyles */
    @JvmField val i = asItself()
    /** TextUnit */
    @JvmField val q = asItself()
    /** Offset */
    @JvmField val r = asItself()
    /** Locale */
    @JvmField val t = asItself()

    // Under the names the tree's restorers (app.callflow.KeyScope) use.
    val paragraphSaver: Saver get() = b
    val spanSaver: Saver get() = h
    val linkStylesSaver: Saver get() = i
    val unitSaver: Saver get() = q
    @JvmField val ttsSaver = asItself()
    @JvmField val urlSaver = asItself()
    @JvmField val linkSaver = asItself()
    @JvmField val clickableSaver = asItself()
    @JvmField val indentSaver = asItself()
    @JvmField val lineHeightSaver = asItself()
    @JvmField val weightSaver = asItself()
    @JvmField val baselineSaver = asItself()
    @JvmField val transformSaver = asItself()
    @JvmField val localeSetSaver = asItself()
    @JvmField val decorationSaver = asItself()
    @JvmField val shadowSaver = asItself()
}
