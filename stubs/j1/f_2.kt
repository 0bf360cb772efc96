// Stand-in for Compose's ImageVector (obfuscated j1.f_2).
package j1

class f_2(@JvmField val name: String)
