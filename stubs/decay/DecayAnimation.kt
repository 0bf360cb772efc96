// Stand-in for Compose's splineBasedDecay (decay.DecayAnimation) and its default friction (decay.DecayDefaults).
package decay

import unit.DensityScale

enum class DecayDefaults(val friction: Float) { DEFAULT(0.015f) }

class DecayAnimation(@JvmField val defaults: DecayDefaults, @JvmField val density: DensityScale)
