// Stand-in for AndroidX credentials' GetCredentialRequest (obfuscated v2.i_2): the credential options asked for.
package v2

class i_2(@JvmField val a: List<Any>)
