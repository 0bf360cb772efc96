// Stand-in for Play services' optional-module install failure listener (named modules.FailureListener).
package modules

interface FailureListener {
    fun onModuleInstallFailed(exception: Exception)
}
