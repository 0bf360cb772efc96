// Stand-in for a Compose foundation lambda class (obfuscated A.U_2) whose d picks the rectangle test (20 = overlap).
package A

class U_2(@JvmField val d: Int)
