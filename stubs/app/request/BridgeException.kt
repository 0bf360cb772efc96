// Stand-in for Coil's request Options (named app.request.BridgeException in the tree): the context a mapper or keyer works in.
package app.request

import android.content.Context

class BridgeException(val context: Context)
