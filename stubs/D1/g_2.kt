// Stand-in for Compose's semantics Role (obfuscated D1.g_2): 0 = Button.
package D1

data class g_2(val a: Int)
