// Stand-in for Media3 DASH's XsDateTimeParser under a shared lambda class (obfuscated l8.i_2, kind picks the parser).
package l8

class i_2(@JvmField val a: Int)
