// Stand-in for Coil's NullRequestData (obfuscated t6.k_2): a = the marker for a request without data.
package t6

object k_2 {
    @JvmField val a = Any()
}
