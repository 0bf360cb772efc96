// Stand-in for Compose's TextIndent (obfuscated R1.q_2): packed first-line and rest-line indents.
package R1

data class q_2(val a: Long, val b: Long)
