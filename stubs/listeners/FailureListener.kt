// Stand-in for Play services' OnFailureListener as OptionalModuleUtils uses it (named listeners.FailureListener in the tree).
package listeners

interface FailureListener {
    fun onFeatureCheckFailed(e: Exception)
}
