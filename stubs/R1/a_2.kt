// Stand-in for Compose's BaselineShift (obfuscated R1.a_2): the shift as a fraction of the ascent.
package R1

data class a_2(val a: Float)
