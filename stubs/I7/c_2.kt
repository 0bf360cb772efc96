// Stand-in for an obfuscated holder (I7.c_2): i = the Coil request service it reports to.
package I7

class c_2(@JvmField val i: Any?)
