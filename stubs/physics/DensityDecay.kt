// Stand-in for Compose's SplineBasedFloatDecayAnimationSpec (named physics.DensityDecay in the tree): fling friction scaled by density.
package physics

import units.ScreenDensity

class DensityDecay(@JvmField val density: ScreenDensity) {
    /** Velocity after [timeMs] of friction; the deceleration grows with density. */
    fun velocityAt(initialVelocity: Float, timeMs: Long): Float =
        initialVelocity * Math.exp(-timeMs / 1000.0 * 4.2 / density.getDensity().coerceAtLeast(0.1f)).toFloat()
}
