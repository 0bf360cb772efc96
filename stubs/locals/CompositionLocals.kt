// Stand-in for Compose's composition locals (locals.CompositionLocals, LocalKey in the tree): a key and its default value.
package locals

import units.ScreenDensity

class LocalKey(@JvmField val defaultValue: Any?)

object CompositionLocals {
    @JvmField val density = LocalKey(ScreenDensity(1f, 1f))
}
