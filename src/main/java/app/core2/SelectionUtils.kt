/*
 * Computes selection handle positions and adjusts a selection offset against a text layout.
 * createSelectionHandles reads the selector's crossing state and layout data, then calls
 * getHandleOffset once per handle; each call unpacks one half of a packed long from the mapper.
 * adjustSelectionOffset wraps the line lookup and the resolver in lazies, so they are evaluated
 * only when a path reads them.
 */
package app.core2

import app.callflow.TextLayout
import app.lazy.ComputationMode
import app.lazy.LazyFactory
import app.pip.PictureInPicturePlugin
import app.selection.HandleCrossing
import app.selection.OffsetLookup
import app.selection.OffsetMapper
import app.selection.OffsetResolver
import app.selection.SelectionHandles
import app.selection.SelectionOffset
import app.selection.TextLayoutInfo
import app.text.NonEmptyTextRange
import app.text.TextRange

public fun createSelectionHandles(
    selector: PictureInPicturePlugin,
    mapper: OffsetMapper,
): SelectionHandles {
    val crossingState = selector.getCrossedState()
    // The cast throws if the selector's data is not a TextLayoutInfo.
    val layoutInfo = selector.data as TextLayoutInfo
    val isCrossed = crossingState == HandleCrossing.CROSSED
    val startOffset = getHandleOffset(layoutInfo, isCrossed, true, mapper)
    val endOffset = getHandleOffset(layoutInfo, isCrossed, false, mapper)
    return SelectionHandles(startOffset, endOffset, isCrossed)
}

public fun adjustSelectionOffset(
    selector: PictureInPicturePlugin,
    layoutInfo: TextLayoutInfo,
    offset: SelectionOffset,
): SelectionOffset {
    val start = layoutInfo.start
    val end = layoutInfo.end
    val isSelected = selector.flag
    // The flag picks the anchor: end when set, start otherwise. The other end becomes the opposite
    // offset.
    val anchorOffset = if (isSelected) end else start
    val oppositeOffset = if (isSelected) start else end

    val layout = layoutInfo.layout as TextLayout

    val layoutOffset = layoutInfo.offset
    val lineIndexLazy = LazyFactory.create(ComputationMode.NONE, OffsetLookup(layoutInfo, anchorOffset))

    val offsetLazy = LazyFactory.create(
        ComputationMode.NONE,
        OffsetResolver(layoutInfo, anchorOffset, oppositeOffset, selector, lineIndexLazy),
    )

    // Any state other than 1 skips the layout checks and takes the resolver's result.
    if (1L != offset.state) {
        return offsetLazy.value
    }

    if (anchorOffset == layoutOffset) {
        return offset
    }

    val lineIndex = layout.getLineForOffset(layoutOffset)

    val cachedLineIndex = lineIndexLazy.value

    // If the anchor's line differs from the layout offset's line, the resolver decides the offset.
    if (cachedLineIndex != lineIndex) {
        return offsetLazy.value
    }

    val centerY = offset.offset
    val lineBounds = layout.getLineBounds(centerY)

    // Crossing here comes from the raw bounds: end below start is NOT_CROSSED, above is CROSSED,
    // and equal is COLLAPSED. Example: with start 5, end 9 and the flag false, CROSSED xor false
    // is true, so the test becomes anchor 5 < layoutOffset.
    if (layoutOffset == -1 ||
        anchorOffset != layoutOffset && (if (((if (end < start) HandleCrossing.NOT_CROSSED else
                if (end > start) HandleCrossing.CROSSED else
                    HandleCrossing.COLLAPSED) == HandleCrossing.CROSSED).xor(isSelected)
        ) anchorOffset < layoutOffset else anchorOffset > layoutOffset)
    ) {
        // The bounds are packed into one long as two 32-bit halves.
        val lineStart = (lineBounds shr 32).toInt()
        val lineEnd = (lineBounds and 0xffffffffL).toInt()
        // Only an offset lying exactly on a line bound goes to the resolver. Both other branches
        // return the anchor's offset.
        if (centerY == lineStart || centerY == lineEnd) {
            return offsetLazy.value
        } else {
            return layoutInfo.offsetAt(anchorOffset)
        }
    }
    return layoutInfo.offsetAt(anchorOffset)
}

public fun getHandleOffset(
    layoutInfo: TextLayoutInfo,
    isCrossed: Boolean,
    isFirst: Boolean,
    mapper: OffsetMapper,
): SelectionOffset {
    val index = if (isFirst) layoutInfo.end else layoutInfo.start
    val mapped = mapper.map(layoutInfo, index)
    // When isCrossed and isFirst differ, the upper 32 bits are used, otherwise the lower. For
    // example, an uncrossed first handle reads the upper half of the value mapped from end.
    val offset = if (isCrossed.xor(isFirst)) mapped shr 32 else mapped and 0xffffffffL
    return layoutInfo.offsetAt(offset.toInt())
}

public fun createOffsetAtLine(
    offset: SelectionOffset,
    layoutInfo: TextLayoutInfo,
    index: Int,
): SelectionOffset {
    val lineIndex = (layoutInfo.layout as TextLayout).getLineAt(index)
    // The given offset's state is carried over unchanged; only the line and index come from the
    // arguments.
    return SelectionOffset(lineIndex, index, offset.state)
}

public fun ensureNonEmpty(textRange: TextRange): TextRange {
    val bounds = textRange.bounds
    if (bounds.isNonEmpty) {
        return textRange
    } else {
        // An empty range is wrapped rather than changed, and a non-empty one is returned as the
        // same instance.
        return NonEmptyTextRange(textRange)
    }
}
