/*
 * Pairs a fixed density and font scale with a converter; q and y both route their values through
 * that converter.
 */
package app.ui.density

import S1.c_2
import T1.a_2

internal data class DensityWithConverter(
    private val density: Float,
    private val fontScale: Float,
    val converter: a_2
) : c_2 {
    override fun getDensity(): Float {
        return density
    }

    override fun O(): Float {
        return fontScale
    }

    override fun q(px: Float): Long {
        return fa.g_2.d(4294967296L, converter.a(px))
    }

    override fun y(sp: Long): Float {
        // Only when S1.p_2.a accepts what S1.o.b extracts from sp is it converted; anything else
        // throws IllegalStateException.
        if (S1.p_2.a(S1.o.b(sp), 4294967296L)) {
            return converter.b(S1.o.c(sp))
        }
        throw IllegalStateException("Only Sp can convert to Px")
    }
}
