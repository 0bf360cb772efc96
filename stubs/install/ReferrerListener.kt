// Stand-in for the install-referrer plugin's listener (named install.ReferrerListener in the tree): gets the referrer, or null.
package install

fun interface ReferrerListener {
    fun onReferrer(referrer: String?)
}
