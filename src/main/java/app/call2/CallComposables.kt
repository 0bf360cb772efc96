/*
 * Draws an incoming-call screen from a CallScreenModel, an optional avatar bitmap and two click
 * callbacks. drawCallScreen lays a black layer and a top-to-bottom gradient under a column holding
 * caller details and a row of two buttons. The caller details come from drawAvatar, shown only
 * when model.showAvatar is set, and two text calls; each button comes from drawOption. Each
 * function packs its parameters into 3-bit slots of an Int, may replace its body with
 * composer.S(), and at the end stores a restart object built from its original arguments. Callers
 * derive the child's changed value from their own slots.
 */
package app.call2

import androidx.compose.foundation.layout.FillElement
import app.callscreen.CallScreenModel
import app.support.T2_2

/**
 * Fill of the outer full-screen layer in drawCallScreen, which the gradient layer then covers.
 */
val colorBlack = d1.H_2.d(4278190080L)

/**
 * colorScrim and colorBlue are, in that order, the two stops of the gradient in drawCallScreen.
 */
val colorScrim = d1.H_2.d(2164216947L)

val colorBlue = d1.H_2.d(4280427827L)

/**
 * Circle fill of the decline button.
 */
val colorRed = d1.H_2.d(4294923379L)

/**
 * Circle fill of the answer button.
 */
val colorGray = d1.H_2.d(4281648985L)

/**
 * Unlike the colours above, this one is built with c from an Int rather than d from a Long. It
 * fills the avatar circle behind either the bitmap or the initials.
 */
val colorOverlay = d1.H_2.c(872415231)

/** Round avatar: the bitmap when one is given, otherwise the initials as text. */
fun drawAvatar(avatar: d1.f_2?, initials: String, currentComposer: K0.m_2, changed: Int) {
    val composer = currentComposer as K0.s_2
    var int_bits = changed
    composer.Z(79807480)
    // Each parameter owns a 3-bit slot in changed: avatar uses bits 1 to 3 (mask 6) and initials
    // uses bits 4 to 6 (mask 0x30). A slot the caller left at zero is filled here. For example,
    // changed 0 with h(avatar) true and f(initials) false gives 4 or 16 = 20.
    if ((changed and 6) == 0) int_bits = int_bits or if (composer.h(avatar)) 4 else 2
    if ((changed and 0x30) == 0) int_bits = int_bits or if (composer.f(initials)) 32 else 16
    // 0x13 keeps bits 0, 1 and 4, and 18 is 2 + 16, so the body is skipped only when both slots
    // hold their low value, bit 0 is clear and composer.B() returns true. With 20 from the
    // example, 20 and 0x13 is 16, so the body runs.
    if ((int_bits and 0x13) == 18 && composer.B()) composer.S()
    else {
        // A 120f square is passed through T2_2.a with B0.e_2.a and then filled with colorOverlay.
        // The bitmap or the initials are placed inside this modifier.
        val modifier = androidx.compose.foundation.p_2.d(
            T2_2.a(
                androidx.compose.foundation.layout.O.d(
                    W0.m_2.d,
                    120f
                ), B0.e_2.a
            ), colorOverlay, d1.H_2.a
        )
        // The same alignment value is handed to the image call below, so changing it moves both
        // the block content and the bitmap.
        val alignment = W0.c_2.w
        composer.Y(733328855)
        val measurePolicy = androidx.compose.foundation.layout.n_2.f(alignment, false, composer, 6)
        composer.Y(-1323940314)
        val compoundHash = composer.T.hashCode()
        val currentProvidableCompositionLocal = composer.l()
        val nodeConstructor = v1.i_2.b
        val content = t1.e0_2.i(modifier)
        composer.b0()
        // composer.S chooses between composer.k with the node constructor and composer.l0. The
        // same branch opens every block in this file.
        if (composer.S) {
            composer.k(nodeConstructor)
        } else composer.l0()
        K0.z_2.w(composer, measurePolicy, v1.i_2.e)
        K0.z_2.w(composer, currentProvidableCompositionLocal, v1.i_2.d)
        val setCompoundHash = v1.i_2.f
        // n1.a_2.q runs when composer.S is set or when the value read by composer.M() differs from
        // the hash of composer.T taken above.
        if (composer.S || composer.M() != compoundHash) {
            n1.a_2.q(compoundHash, composer, compoundHash, setCompoundHash)
        }
        content.c(K0.K0_2(composer), composer, 0)
        composer.Y(2058660585)
        // The two branches open with different keys, 920587098 and 920721638. Each branch closes
        // with its own q(false) before the shared closing calls.
        if (avatar != null) {
            composer.Y(920587098)
            val modifier_box_: FillElement = androidx.compose.foundation.layout.O.b
            val avatarChanged = composer.f(avatar)
            var cached = composer.M()
            // The image request is rebuilt and stored with i0 only when f(avatar) reports a change
            // or the stored value equals K0.l_2.a. Otherwise the earlier request is reused.
            if (avatarChanged || cached == K0.l_2.a) {
                cached = com.bumptech.glide.c_2.a(avatar, 1)
                composer.i0(cached)
            }
            // The as cast throws ClassCastException if the stored value is not an i1.a_2.
            val imageRequest = cached as i1.a_2
            val contentScale = t1.j_2.a
            androidx.compose.foundation.p_2.b(
                imageRequest,
                modifier_box_,
                alignment,
                contentScale,
                1f,
                null,
                composer,
                25008,
                0
            )
            composer.q(false)
        } else {
            composer.Y(920721638)
            // shr 3 and 14 moves the initials slot down to the first slot of the text call. For
            // example, 32 becomes 4 and 16 becomes 2.
            C0.f0_2.a(
                initials,
                null,
                G1.P_2(
                    d1.r_2.c,
                    fa.g_2.b(40),
                    K1.k_2.H,
                    0L,
                    0,
                    0L,
                    16777176
                ),
                0,
                false,
                0,
                0,
                composer,
                int_bits shr 3 and 14,
                506
            )
            composer.q(false)
        }
        // These four calls mirror, in reverse, the Y(733328855), Y(-1323940314), b0 and
        // Y(2058660585) calls that opened the avatar block. Any change to one side must keep the
        // two sides in step.
        composer.q(false)
        composer.q(true)
        composer.q(false)
        composer.q(false)
    }
    val scope = composer.s()
    // The restart object captures the caller's changed value, not int_bits.
    if (scope != null) scope.d = K0.A_2(
        avatar,
        initials,
        changed,
        2
    )
}

/** Round coloured button with an icon and a caption below it. */
fun drawOption(
    text: String,
    color: Long,
    icon: j1.f_2,
    onClick: () -> Unit,
    currentComposer: K0.m_2,
    changed: Int
) {
    val composer = currentComposer as K0.s_2
    var int_bits = changed
    composer.Z(-791112562)
    // The slots are text in bits 1 to 3, color in 4 to 6, icon in 7 to 9 and onClick in 10 to 12.
    // A slot is computed here only when the caller passed it as zero.
    if ((changed and 6) == 0) int_bits = int_bits or if (composer.f(text)) 4 else 2
    if ((changed and 0x30) == 0) int_bits = int_bits or if (composer.e(color)) 32 else 16
    if ((changed and 0x180) == 0) int_bits = int_bits or if (composer.f(icon)) 256 else 128
    if ((changed and 0xc00) == 0) int_bits = int_bits or if (composer.h(onClick)) 2048 else 1024
    // 0x493 is 1024 + 128 + 16 + 2 + 1, and 1170 is the same value without bit 0. The body is
    // therefore skipped only when every slot holds its low value, bit 0 is clear and composer.B()
    // returns true.
    if ((int_bits and 0x493) == 1170 && composer.B()) composer.S()
    else {
        // The same 64f size is used for the clickable area and for the coloured circle below.
        val buttonSize = 64f
        val companion = W0.m_2.d
        val sized = androidx.compose.foundation.layout.O.f(companion, buttonSize, buttonSize, Float.NaN, Float.NaN)
        composer.Y(5004770)
        // textBits is 4 when the caller, or f(text) above, marked the text as changed. The same
        // value is later passed as the text call's changed argument.
        val textBits = int_bits and 14
        val textChanged = textBits == 4
        var cached = composer.M()
        // A new LabelSemantics(text, 3) is built and stored only when the text changed or the
        // stored value equals K0.l_2.a. An unchanged label keeps its earlier object.
        if (textChanged || cached == K0.l_2.a) {
            cached = LabelSemantics(text, 3)
            composer.i0(cached)
        }
        @Suppress("UNCHECKED_CAST")
        val semantics = cached as Function1<Any?, Unit>
        composer.q(false)
        // Semantics and the onClick handler are applied to the 64f-sized modifier, so the column
        // built on clickableModifier is the click target.
        val clickableModifier = androidx.compose.foundation.p_2.h(
            D1.k_2.a(sized, semantics),
            false,
            null,
            D1.g_2(0),
            onClick,
            3
        )
        val horizontalAlignment = W0.c_2.d0
        composer.Y(-483455358)
        val columnPolicy = androidx.compose.foundation.layout.s_2.a(
            androidx.compose.foundation.layout.i_2.b,
            horizontalAlignment,
            composer,
            48
        )
        composer.Y(-1323940314)
        val columnHash = composer.T.hashCode()
        val currentProvidableCompositionLocal = composer.l()
        val nodeConstructor = v1.i_2.b
        val columnContent = t1.e0_2.i(clickableModifier)
        composer.b0()
        if (composer.S) {
            composer.k(nodeConstructor)
        } else composer.l0()
        // The setters hoisted here are reused for the inner circle block, as is nodeConstructor.
        val setMeasurePolicy = v1.i_2.e
        K0.z_2.w(composer, columnPolicy, setMeasurePolicy)
        val setLocals = v1.i_2.d
        K0.z_2.w(composer, currentProvidableCompositionLocal, setLocals)
        val setCompoundHash = v1.i_2.f
        if (composer.S || composer.M() != columnHash) {
            n1.a_2.q(columnHash, composer, columnHash, setCompoundHash)
        }
        columnContent.c(K0.K0_2(composer), composer, 0)
        composer.Y(2058660585)
        // The circle takes the caller's color, which is red for decline and gray for answer.
        val circleModifier = androidx.compose.foundation.p_2.d(
            T2_2.a(androidx.compose.foundation.layout.O.d(companion, buttonSize), B0.e_2.a),
            color,
            d1.H_2.a
        )
        val alignment = W0.c_2.w
        composer.Y(733328855)
        val boxPolicy = androidx.compose.foundation.layout.n_2.f(alignment, false, composer, 6)
        composer.Y(-1323940314)
        val boxHash = composer.T.hashCode()
        val currentProvidableCompositionLocal2 = composer.l()
        val boxContent = t1.e0_2.i(circleModifier)
        composer.b0()
        if (composer.S) {
            composer.k(nodeConstructor)
        } else composer.l0()
        K0.z_2.w(composer, boxPolicy, setMeasurePolicy)
        K0.z_2.w(composer, currentProvidableCompositionLocal2, setLocals)
        if (composer.S || composer.M() != boxHash) {
            n1.a_2.q(boxHash, composer, boxHash, setCompoundHash)
        }
        boxContent.c(K0.K0_2(composer), composer, 0)
        composer.Y(2058660585)
        val painter = j1.b_2.c(icon, composer)
        val white = d1.r_2.c
        // white both tints the icon through d1.l_2(white, 5) and colours the caption.
        val colorFilter = d1.l_2(white, 5)
        androidx.compose.foundation.p_2.b(
            painter,
            androidx.compose.foundation.layout.O.d(companion, 30f),
            null,
            null,
            0.0f,
            colorFilter,
            composer,
            1573304,
            56
        )
        // These calls end the circle block before the spacer, so the 8f gap and the caption follow
        // the circle inside the column.
        composer.q(false)
        composer.q(true)
        composer.q(false)
        composer.q(false)
        androidx.compose.foundation.layout.b_2.a(composer, androidx.compose.foundation.layout.O.a(companion, 8f))
        C0.f0_2.a(
            text,
            null,
            G1.P_2(white, fa.g_2.b(14), null, 0L, 0, 0L, 16777180),
            0,
            false,
            0,
            0,
            composer,
            textBits,
            506
        )
        // These calls end the clickable column opened with Y(-483455358).
        composer.q(false)
        composer.q(true)
        composer.q(false)
        composer.q(false)
    }
    val scope = composer.s()
    // Like drawAvatar, this restart object takes the caller's changed value rather than int_bits.
    if (scope != null) scope.d = OptionRestart(
        text,
        color,
        icon,
        onClick,
        changed
    )
}

/** Full-screen call view: gradient background, caller info and the decline/answer buttons. */
internal fun drawCallScreen(
    model: CallScreenModel,
    avatar: d1.f_2?,
    onAnswer: () -> Unit,
    onDecline: () -> Unit,
    currentComposer: K0.m_2,
    changed: Int
) {
    val composer = currentComposer as K0.s_2
    composer.Z(546088263)
    // Unlike the two functions above, this one fills every slot whatever changed holds: model is 4
    // or 2, avatar 32 or 16, onAnswer 256 or 128 and onDecline 2048 or 1024.
    val int_bits = changed or (if (composer.f(model)) 4 else 2) or (if (composer.h(avatar)) 32 else 16) or
        (if (composer.h(onAnswer)) 256 else 128) or (if (composer.h(onDecline)) 2048 else 1024)
    if ((int_bits and 0x493) == 1170 && composer.B()) composer.S()
    else {
        val fillMaxSize: FillElement = androidx.compose.foundation.layout.O.b
        val modifier2 = androidx.compose.foundation.p_2.d(fillMaxSize, colorBlack, d1.H_2.a)
        composer.Y(733328855)
        val boxPolicy = androidx.compose.foundation.layout.n_2.f(W0.c_2.d, false, composer, 0)
        composer.Y(-1323940314)
        val boxHash = composer.T.hashCode()
        val currentProvidableCompositionLocal = composer.l()
        val nodeConstructor = v1.i_2.b
        val boxContent = t1.e0_2.i(modifier2)
        composer.b0()
        if (composer.S) {
            composer.k(nodeConstructor)
        } else composer.l0()
        val setMeasurePolicy = v1.i_2.e
        K0.z_2.w(composer, boxPolicy, setMeasurePolicy)
        val setLocals = v1.i_2.d
        K0.z_2.w(composer, currentProvidableCompositionLocal, setLocals)
        val setCompoundHash = v1.i_2.f
        if (composer.S || composer.M() != boxHash) {
            n1.a_2.q(boxHash, composer, boxHash, setCompoundHash)
        }
        boxContent.c(K0.K0_2(composer), composer, 0)
        composer.Y(2058660585)
        val gradientColors = listOf(d1.r_2(colorScrim), d1.r_2(colorBlue))
        // Packed offsets: (0, 0) to (0, +infinity), i.e. a top-to-bottom gradient
        val gradientStart = (0.0f.toRawBits().toLong() shl 32) or (0.0f.toRawBits().toLong() and 0xffffffffL)
        // 0.0f has raw bits 0, so gradientStart is 0L. gradientEnd keeps 0 in its high half and
        // the raw bits of +infinity, 0x7F800000, in its low half.
        val gradientEnd = (0.0f.toRawBits().toLong() shl 32) or
            (Float.POSITIVE_INFINITY.toRawBits().toLong() and 0xffffffffL)
        // The gradient layer is emitted before the column, so the column comes later inside the
        // same outer block.
        androidx.compose.foundation.layout.n_2.a(
            androidx.compose.foundation.p_2.c(
                fillMaxSize,
                d1.z_2(gradientStart, gradientEnd, gradientColors)
            ), composer, 6
        )
        val horizontalAlignment = W0.c_2.d0
        composer.Y(-483455358)
        val verticalArrangement = androidx.compose.foundation.layout.i_2.b
        val columnPolicy = androidx.compose.foundation.layout.s_2.a(verticalArrangement, horizontalAlignment, composer, 48)
        composer.Y(-1323940314)
        val columnHash = composer.T.hashCode()
        val currentProvidableCompositionLocal7 = composer.l()
        val columnContent = t1.e0_2.i(fillMaxSize)
        composer.b0()
        if (composer.S) {
            composer.k(nodeConstructor)
        } else composer.l0()
        K0.z_2.w(composer, columnPolicy, setMeasurePolicy)
        K0.z_2.w(composer, currentProvidableCompositionLocal7, setLocals)
        if (composer.S || composer.M() != columnHash) {
            n1.a_2.q(columnHash, composer, columnHash, setCompoundHash)
        }
        columnContent.c(K0.K0_2(composer), composer, 0)
        composer.Y(2058660585)
        // The spacers receive 1.0f here and 2.0f after the info column. These values set the
        // vertical split around the caller details.
        androidx.compose.foundation.layout.b_2.a(composer, androidx.compose.foundation.layout.v_2.a(1.0f))
        val fillMaxWidth: FillElement = androidx.compose.foundation.layout.O.a
        val sidePadding = 24f
        // sidePadding, 24f, is also used for the gap after the avatar and as the row's last
        // padding argument.
        val infoModifier = androidx.compose.foundation.layout.b_2.h(fillMaxWidth, sidePadding, 0.0f, 2)
        composer.Y(-483455358)
        val infoPolicy = androidx.compose.foundation.layout.s_2.a(verticalArrangement, horizontalAlignment, composer, 48)
        composer.Y(-1323940314)
        val infoHash = composer.T.hashCode()
        val currentProvidableCompositionLocal2 = composer.l()
        val infoContent = t1.e0_2.i(infoModifier)
        composer.b0()
        if (composer.S) {
            composer.k(nodeConstructor)
        } else composer.l0()
        K0.z_2.w(composer, infoPolicy, setMeasurePolicy)
        K0.z_2.w(composer, currentProvidableCompositionLocal2, setLocals)
        if (composer.S || composer.M() != infoHash) {
            n1.a_2.q(infoHash, composer, infoHash, setCompoundHash)
        }
        infoContent.c(K0.K0_2(composer), composer, 0)
        composer.Y(2058660585)
        val companion = W0.m_2.d
        androidx.compose.foundation.layout.b_2.a(composer, androidx.compose.foundation.layout.O.a(companion, 13f))
        // Both branches open a group, with keys 480211959 and 2001697673. This lets the single
        // q(false) below close either branch.
        if (model.showAvatar) {
            composer.Y(480211959)
            // shr 3 and 14 moves the avatar slot into drawAvatar's first slot. For example, 32
            // becomes 4. The initials slot stays zero, so drawAvatar computes it itself.
            drawAvatar(avatar, model.initials, composer, int_bits shr 3 and 14)
        } else composer.Y(2001697673)
        composer.q(false)
        androidx.compose.foundation.layout.b_2.a(composer, androidx.compose.foundation.layout.O.a(companion, sidePadding))
        val white = d1.r_2.c
        // The title is set in size 28 and the subtitle in size 16. Both use white and style
        // argument 3.
        C0.f0_2.a(
            model.title,
            null,
            G1.P_2(white, fa.g_2.b(28), K1.k_2.H, 0L, 3, 0L, 16744408),
            2,
            false,
            2,
            0,
            composer,
            1597440,
            426
        )
        C0.f0_2.a(
            model.subtitle,
            null,
            G1.P_2(white, fa.g_2.b(16), K1.k_2.w, 0L, 3, 0L, 16744408),
            0,
            false,
            0,
            0,
            composer,
            0,
            506
        )
        // These calls end the info column. The calls below end the button row, the outer column
        // and the outer block, in that order.
        composer.q(false)
        composer.q(true)
        composer.q(false)
        composer.q(false)
        androidx.compose.foundation.layout.b_2.a(composer, androidx.compose.foundation.layout.v_2.a(2.0f))
        val buttonPadding = 32f
        // The row passes through W0.a_2.a with Y_2(3, 1) and then takes padding arguments 32f, 0,
        // 32f and 24f.
        val rowModifier = androidx.compose.foundation.layout.b_2.i(
            W0.a_2.a(fillMaxWidth, androidx.compose.foundation.layout.Y_2(3, 1)),
            buttonPadding,
            0.0f,
            buttonPadding,
            sidePadding,
            2
        )
        val horizontalArrangement = androidx.compose.foundation.layout.i_2.e
        val verticalAlignment = W0.c_2.X
        composer.Y(693286680)
        val rowPolicy = androidx.compose.foundation.layout.L_2.a(horizontalArrangement, verticalAlignment, composer, 54)
        composer.Y(-1323940314)
        val rowHash = composer.T.hashCode()
        val currentProvidableCompositionLocal5 = composer.l()
        val rowContent = t1.e0_2.i(rowModifier)
        composer.b0()
        if (composer.S) {
            composer.k(nodeConstructor)
        } else composer.l0()
        K0.z_2.w(composer, rowPolicy, setMeasurePolicy)
        K0.z_2.w(composer, currentProvidableCompositionLocal5, setLocals)
        if (composer.S || composer.M() != rowHash) {
            n1.a_2.q(rowHash, composer, rowHash, setCompoundHash)
        }
        rowContent.c(K0.K0_2(composer), composer, 0)
        composer.Y(2058660585)

        val declineLabel = model.declineLabel
        // The as cast throws ClassCastException if the icon value is not a j1.f_2.
        val declineIcon = CallIcons.declineIcon.value as j1.f_2
        // 0x1c00 keeps the onDecline slot, which already lies in drawOption's onClick bits; for
        // example, 2048 stays 2048. The added 48 fills the color slot, so drawOption does not call
        // composer.e(color).
        drawOption(
            declineLabel,
            colorRed,
            declineIcon,
            onDecline,
            composer,
            int_bits and 0x1c00 or 48
        )

        val answerLabel = model.answerLabel
        val answerIcon = CallIcons.answerIcon.value as j1.f_2
        // shl 3 lifts the onAnswer slot into the onClick bits. For example, 256 becomes 2048 and
        // 128 becomes 1024.
        drawOption(
            answerLabel,
            colorGray,
            answerIcon,
            onAnswer,
            composer,
            int_bits shl 3 and 0x1c00 or 48
        )
        // Twelve calls in three groups of four close, in order, the button row, the outer column
        // and the outer black block.
        composer.q(false)
        composer.q(true)
        composer.q(false)
        composer.q(false)
        composer.q(false)
        composer.q(true)
        composer.q(false)
        composer.q(false)
        composer.q(false)
        composer.q(true)
        composer.q(false)
        composer.q(false)
    }
    val scope = composer.s()
    // This restart object also keeps the original changed value and all four arguments.
    if (scope != null) scope.d = CallScreenRestart(
        model,
        avatar,
        onAnswer,
        onDecline,
        changed
    )
}
