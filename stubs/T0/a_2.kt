// Stand-in for Compose's SaverScope (obfuscated T0.a_2): e = the registry that decides what can be saved.
package T0

import androidx.compose.runtime.saveable.SaveableStateRegistry

class a_2(@JvmField val e: SaveableStateRegistry?)
