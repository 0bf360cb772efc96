// Stand-in names for Compose text's savers (named app.callflow.Savers / PlatformSavers in the tree): Savers aliases SaversKt's stand-in G1.F_2; PlatformSavers (AndroidSavers) keeps each value as itself too.
package app.callflow

typealias Savers = G1.F_2

object PlatformSavers {
    @JvmField val platformParagraphSaver = G1.F_2.asItself()
    @JvmField val lineBreakSaver = G1.F_2.asItself()
    @JvmField val motionSaver = G1.F_2.asItself()
}
