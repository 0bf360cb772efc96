// Stand-in for Coil's Keyer (named app.cache.keys.ActivityRequestHolder in the tree): the memory-cache key for a request's data.
package app.cache.keys

import app.request.BridgeException

interface ActivityRequestHolder {
    fun keyFor(value: Any, compressionStorage: BridgeException): String?
}
