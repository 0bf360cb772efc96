// Stand-in for the object ShareFileProcessor's factory role makes from its context (named flutter.imagepicker.BridgeErrors in the tree).
package flutter.imagepicker

import android.content.Context

class BridgeErrors(@JvmField val context: Context, @JvmField val kind: Int) : ConfigCommand
