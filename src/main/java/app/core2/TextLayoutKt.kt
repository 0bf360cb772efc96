package app.core2

import com.google.crypto.tink.internal.u_2

/**
 * Returns the packed range from the start of the offset at [startCoords] to the end of the
 * offset at [endCoords], or `G1.O.b` when either position can't be resolved.
 *
 * @param state Text layout information to query.
 * @param startCoords Start coordinates of the range.
 * @param endCoords End coordinates of the range.
 * @param previousOffset Offset passed on to each position lookup.
 */
internal fun selectionRange(
    state: C0.j0_2,
    startCoords: c1.c_2,
    endCoords: c1.c_2,
    previousOffset: Int
): Long {
    val start = offsetForPosition(
        state, startCoords, previousOffset
    )
    // An unresolved start returns before the end position is looked up.
    if (G1.O.b(start)) return G1.O.b
    val end = offsetForPosition(
        state, endCoords, previousOffset
    )
    if (G1.O.b(end)) return G1.O.b

    // The range takes the upper 32 bits of start and the lower 32 bits of end. Start packed as (5
    // shl 32) or 9 gives 5.
    val startIndex = (start shr 32).toInt()
    val endIndex = (end and 0xffffffffL).toInt()
    return G1.G_2.b(
        minOf(startIndex, endIndex),
        maxOf(startIndex, endIndex)
    )
}

/** Whether [offset] lies where the group in [layout] changes. */
internal fun isBoundary(
    layout: G1.M_2,
    offset: Int
): Boolean {
    val line = layout.e(offset)
    // At either edge of the line, two lookups at the same offset are compared instead of looking
    // back one offset.
    return if (offset == layout.h(line) || offset == layout.d(line, false)) {
        layout.i(offset) != layout.a(offset)
    } else {
        // Away from the line edges, compare with the preceding offset.
        layout.a(offset) != layout.a(offset - 1)
    }
}

/**
 * Returns the line at [touchOffset], or -1 when [touchOffset] lies outside that line or the
 * layout by more than the padding from [tolerance].
 *
 * @param touchOffset raw offset from the consumer, eg a click (not coerced to text length).
 * @param tolerance source of the hit test padding; no padding when null.
 */
internal fun hitTestLine(
    layout: G1.r_2,
    touchOffset: Long,
    tolerance: w1.J0_2?,
): Int {
    // A null tolerance gives zero padding, so the bounds are exact.
    val padding = tolerance?.g() ?: 0f
    val px = c1.b_2.e(touchOffset)
    val py = c1.b_2.d(touchOffset)
    val touchLine = layout.c(py)
    // Padding widens every edge. With padding 4, a py of -3 still hits.
    return if (
        px < layout.d(touchLine) - padding ||
        px > layout.b(touchLine) + padding ||
        py < -padding || py > (layout.d + padding)
    ) {
        -1
    } else {
        touchLine
    }
}

/**
 * Returns the offset in the text at [coords] within [state], or `G1.O.b` when the layout or its
 * coordinates are not available.
 *
 * @param state Text layout information to query.
 * @param coords Coordinate mapper starting from the coordinate within the [state].
 * @param previousOffset Offset passed on to the layout's lookup.
 */
internal fun offsetForPosition(
    state: C0.j0_2,
    coords: c1.c_2,
    previousOffset: Int,
): Long {
    // If either the layout or the text is missing, the result is the G1.O.b sentinel.
    val layout = state.d()?.a?.b
    val text = state.c()
    return if (layout != null && text != null) {
        layout.f(
            coords.g(text.I(0L)),
            previousOffset,
            G1.K_2.b
        )
    } else G1.O.b
}

/**
 * All seven Unicode punctuation categories count. Symbols such as '$' or '+' do not.
 */
internal fun isPunctuation(char: Int) = when (Character.getType(char)) {
    Character.CONNECTOR_PUNCTUATION.toInt(),
    Character.DASH_PUNCTUATION.toInt(),
    Character.END_PUNCTUATION.toInt(),
    Character.FINAL_QUOTE_PUNCTUATION.toInt(),
    Character.INITIAL_QUOTE_PUNCTUATION.toInt(),
    Character.OTHER_PUNCTUATION.toInt(),
    Character.START_PUNCTUATION.toInt() -> true

    else -> false
}

/**
 * Whether a character is whitespace or a no-break space.
 */
internal fun isWhitespaceChar(c: Int): Boolean = Character.isWhitespace(c) || c == 0xA0

/**
 * Whether a character is whitespace other than a line or paragraph separator or a line feed.
 */
internal fun isBreakableSpace(char: Int) =
    isWhitespaceChar(char) && when (Character.getType(char)) {
        // Line and paragraph separators and '\n' are excluded. Tab and '\r' still count as
        // breakable.
        Character.PARAGRAPH_SEPARATOR.toInt(),
        Character.LINE_SEPARATOR.toInt() -> false

        else -> char != '\n'.code
    }

/** Registers a handler on each CameraControl channel, or clears them when [api] is null. */
fun setUpCameraControlHandlers(binaryMessenger: ge.f_2, api: le.j_2?) {
    // A null api gets a fresh codec, since the channels are only being cleared.
    val codec: ge.n_2 = if (api != null) api.a.a() else E6.p_2(4)
    // Channel names must match the Dart side of the pigeon API exactly.
    val enableTorchChannel = u_2(
        binaryMessenger,
        "dev.flutter.pigeon.camera_android_camerax.CameraControl.enableTorch", codec, null, 8, false
    )
    // Setting a null handler unregisters the channel, so a null api clears all five.
    if (api != null) {
        enableTorchChannel.K(le.a0_2(api, 0))
    } else {
        enableTorchChannel.K(null)
    }
    val setZoomRatioChannel = u_2(
        binaryMessenger,
        "dev.flutter.pigeon.camera_android_camerax.CameraControl.setZoomRatio", codec, null, 8, false
    )
    if (api != null) {
        setZoomRatioChannel.K(le.a0_2(api, 1))
    } else {
        setZoomRatioChannel.K(null)
    }
    val startFocusChannel = u_2(
        binaryMessenger,
        "dev.flutter.pigeon.camera_android_camerax.CameraControl.startFocusAndMetering", codec, null, 8, false
    )
    if (api != null) {
        startFocusChannel.K(le.a0_2(api, 2))
    } else {
        startFocusChannel.K(null)
    }
    val cancelFocusChannel = u_2(
        binaryMessenger,
        "dev.flutter.pigeon.camera_android_camerax.CameraControl.cancelFocusAndMetering", codec, null, 8, false
    )
    if (api != null) {
        cancelFocusChannel.K(le.a0_2(api, 3))
    } else {
        cancelFocusChannel.K(null)
    }
    val exposureChannel = u_2(
        binaryMessenger,
        "dev.flutter.pigeon.camera_android_camerax.CameraControl.setExposureCompensationIndex", codec, null, 8,
        false
    )
    if (api != null) {
        exposureChannel.K(le.a0_2(api, 4))
        // The early return stands in for an else branch; the effect is the same.
        return
    }
    exposureChannel.K(null)
}
