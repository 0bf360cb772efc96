// Stand-in for Compose's VectorizedAnimationSpec (named app.animation.AnimationCurve): duration, value and velocity of a vector animation.
package app.animation

interface AnimationCurve {
    /** getDurationNanos. */
    fun mergeSamples(initial: AnimationValues, target: AnimationValues, initialVelocity: AnimationValues): Long

    /** getEndVelocity. */
    fun interpolate(initial: AnimationValues, target: AnimationValues, initialVelocity: AnimationValues): AnimationValues

    /** getValueFromNanos. */
    fun lerp(interpolationValue: Long, initial: AnimationValues, target: AnimationValues, initialVelocity: AnimationValues): AnimationValues

    /** getVelocityFromNanos. */
    fun blend(transitionFactor: Long, initial: AnimationValues, target: AnimationValues, initialVelocity: AnimationValues): AnimationValues
}
