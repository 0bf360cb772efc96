// Stand-in for Compose's LocaleList (obfuscated N1.b_2).
package N1

data class b_2(val a: List<a_2>)
