// Stand-in for Compose's TextDecoration (obfuscated R1.l_2): the decoration bit mask.
package R1

data class l_2(val a: Int)
