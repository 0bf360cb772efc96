// Stand-in for Compose's DecayAnimationSpec (named animation.DecaySpec in the tree): a decay over a float decay spec.
package animation

import physics.DensityDecay

class DecaySpec(@JvmField val decay: DensityDecay)
