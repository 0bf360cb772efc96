// Stand-in for Compose's fling behavior over a decay spec (named decay.DecayBehavior in the tree).
package decay

import animation.DecaySpec

class DecayBehavior(@JvmField val spec: DecaySpec)
