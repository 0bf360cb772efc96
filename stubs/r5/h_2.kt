// Stand-in for a Coil request (obfuscated r5.h_2) whose state r5.r_2.C records.
package r5

class h_2(@JvmField val a: Any?)
