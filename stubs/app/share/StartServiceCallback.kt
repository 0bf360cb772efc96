// Stand-in for a generated factory of the transport runtime (named app.share.StartServiceCallback in the tree): the five providers it is made from and its kind; merged with a saved-state handle's maps.
package app.share

import app.state.BundleProvider

class StartServiceCallback(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val fifth: Any?, val kind: Int) {
    /** Saved-state role: plain values by key, and the flows and providers whose current values are copied in on save. */
    val regularValues: MutableMap<String, Any?> = LinkedHashMap()
    val providers: MutableMap<String, BundleProvider> = LinkedHashMap()
    val flows: MutableMap<String, Any?> = LinkedHashMap()

    fun setValue(value: Any?, key: String) {
        regularValues[key] = value
    }
}
