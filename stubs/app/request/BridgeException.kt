// Stand-in for Coil's request Options (named app.request.BridgeException in the tree): the context a keyer reads the configuration from.
package app.request

import android.content.Context

class BridgeException(@JvmField val context: Context)
