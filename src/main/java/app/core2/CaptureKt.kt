/*
 * Composes a panel layout and reads frame requests from maps. PanelLayout opens a restart group
 * and skips work when its change flags allow. Otherwise it resolves defaults: a saveable
 * PanelState, a density-driven decay behavior and the fixed i_2 values. It then remembers a
 * measure policy, passes everything to PanelScaffold.render and registers a restarter that carries
 * the resolved values. parseFrameRequest turns a map of ints into a FrameRequest.
 */
package app.core2

import android.graphics.Bitmap
import androidx.compose.foundation.layout.I_2
import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.layout.g_2
import androidx.compose.foundation.layout.i_2
import animation.DecaySpec
import composing.ComposerSentinels
import composing.UiComposer
import composing.UiComposerImpl
import decay.DecayBehavior
import frames.FrameRequest
import layouts.PanelLayoutLambda
import locals.CompositionLocals
import modifiers.UiModifier
import panel.PanelLayoutRestarter
import panel.PanelMeasurePolicy
import panel.PanelScreen
import panel.PanelState
import panel.PanelStateFactory
import physics.DensityDecay
import saveable.SaveableRemember
import units.ScreenDensity

fun PanelLayout(
    currentScreen: PanelScreen,
    modifier: UiModifier,
    panelState: PanelState,
    sheetOffset: I_2,
    layoutInfo: g_2,
    colorFilterScope: e_2,
    downloadForegroundService: DecayBehavior,
    switchToDefaultPanel: Boolean,
    onNavigateToHome: (PanelScreen) -> Unit,
    composer: UiComposer,
    i: Int
) {
    val composerImpl = composer as UiComposerImpl
    composerImpl.startRestartGroup(1485410512)
    val dirty = i or (if (composerImpl.changed(currentScreen)) 4 else 2) or 0x6596080 or
        (if (composerImpl.changedInstance(onNavigateToHome)) 536870912 else 268435456)
    val resolvedState: PanelState
    val resolvedBottom: e_2
    val resolvedDecay: DecayBehavior
    val resolvedTop: g_2
    var useDefault = switchToDefaultPanel
    // Skip when nothing relevant changed since the last composition.
    if ((0x12492493 and dirty) == 306783378 && composerImpl.isSkipping()) {
        composerImpl.skipToGroupEnd()
        // On a skip, the passed-in values become the resolved ones, so the restarter below still
        // receives them.
        resolvedState = panelState
        resolvedBottom = colorFilterScope
        resolvedDecay = downloadForegroundService
        resolvedTop = layoutInfo
    } else {
        composerImpl.startDefaults()
        val empty = ComposerSentinels.empty
        val dirtyAfterDefaults: Int
        // The caller's values are kept when bit 0 of i is set and the composer still reports valid
        // defaults. Otherwise the defaults are rebuilt.
        if ((i and 1) != 0 && !composerImpl.isDefaultsInvalid()) {
            composerImpl.skipToGroupEnd()
            resolvedState = panelState
            resolvedBottom = colorFilterScope
            resolvedDecay = downloadForegroundService
            dirtyAfterDefaults = dirty and 0xfe38fc7f.toInt()
            resolvedTop = layoutInfo
        } else {
            val emptyArgs = arrayOf<Any>()
            val saver = PanelState.saver
            val factoryInvalid = composerImpl.changedInt(0) or composerImpl.changedInt(0)
            // The factory is stored in a remembered slot and reused. rememberSaveable then
            // restores or creates the PanelState through PanelState.saver.
            var factory = composerImpl.rememberedValue()
            if (factoryInvalid || factory === empty) {
                factory = PanelStateFactory(0)
                composerImpl.updateRememberedValue(factory)
            }
            resolvedState = SaveableRemember.rememberSaveable(
                emptyArgs, saver, factory as Function0<*>, composerImpl, 0, 4
            ) as PanelState
            val top = i_2.b
            val bottom = i_2.a
            // Density, decay spec and behavior form a chain. A new density float rebuilds the
            // spec, then changed(spec) rebuilds the behavior, so the decay follows the current
            // density.
            val density = composerImpl.consume(CompositionLocals.density) as ScreenDensity
            val densityChanged = composerImpl.changedFloat(density.getDensity())
            var decaySpec = composerImpl.rememberedValue()
            if (densityChanged || decaySpec === empty) {
                val densityDecay = DensityDecay(density)
                decaySpec = DecaySpec(densityDecay)
                composerImpl.updateRememberedValue(decaySpec)
            }
            val spec = decaySpec as DecaySpec
            val specChanged = composerImpl.changed(spec)
            var behavior = composerImpl.rememberedValue()
            if (specChanged || behavior === empty) {
                behavior = DecayBehavior(spec)
                composerImpl.updateRememberedValue(behavior)
            }
            resolvedDecay = behavior as DecayBehavior
            dirtyAfterDefaults = dirty and 0xfe38fc7f.toInt()
            resolvedTop = top
            resolvedBottom = bottom
            // Resolving defaults forces useDefault on, whatever switchToDefaultPanel was.
            useDefault = true
        }
        composerImpl.endDefaults()
        val screenFlags = (dirtyAfterDefaults and 0xe) or 0x1b0
        val policyInvalid = ((screenFlags and 0xe) xor 6) > 4 && composerImpl.changed(currentScreen) ||
            (screenFlags and 6) == 4
        // The policy captures sheetOffset, currentScreen and resolvedBottom. It is rebuilt when
        // the flag test marks currentScreen changed, or when the slot is still empty.
        var measurePolicy = composerImpl.rememberedValue()
        if (policyInvalid || measurePolicy === empty) {
            measurePolicy = PanelMeasurePolicy(
                PanelLayoutLambda(sheetOffset, currentScreen, resolvedBottom, 5)
            )
            composerImpl.updateRememberedValue(measurePolicy)
        }
        PanelScaffold.render(
            modifier,
            resolvedState,
            measurePolicy as PanelMeasurePolicy,
            sheetOffset,
            resolvedDecay,
            useDefault,
            resolvedTop,
            resolvedBottom,
            onNavigateToHome,
            composerImpl,
            818113542,
            (dirtyAfterDefaults shr 27) and 0xe
        )
    }
    // endRestartGroup may return null. When it does not, the restarter reruns the layout with the
    // resolved state, decay, top, bottom and useDefault instead of the original arguments, plus
    // the original i.
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.block = PanelLayoutRestarter(
            currentScreen,
            modifier,
            resolvedState,
            sheetOffset,
            resolvedTop,
            resolvedBottom,
            resolvedDecay,
            useDefault,
            onNavigateToHome,
            i
        )
    }
}

/**
 * Reads five Int entries, so a missing key or a non-Int value makes its cast throw. frame is
 * widened to Long, for example 7 becomes 7L.
 */
fun parseFrameRequest(map: Map<*, *>): FrameRequest {
    val width = map["width"] as Int
    val height = map["height"] as Int
    val format = map["format"] as Int
    val quality = map["quality"] as Int
    val frame = (map["frame"] as Int).toLong()
    // Format 0 selects JPEG, anything else PNG.
    val compressFormat = if (format == 0) {
        Bitmap.CompressFormat.JPEG
    } else {
        Bitmap.CompressFormat.PNG
    }
    return FrameRequest(width, height, compressFormat, quality, frame)
}
