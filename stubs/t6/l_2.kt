// Stand-in for Coil's NullRequestDataException (obfuscated t6.l_2).
package t6

class l_2(message: String) : RuntimeException(message)
