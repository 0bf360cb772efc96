// Stand-in for kotlinx.serialization.json's element marker (obfuscated rf.i_2): b records that a missing element is a nullable, required one.
package rf

class i_2 {
    @JvmField
    var b: Boolean = false
}
