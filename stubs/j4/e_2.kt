// Stand-in for AndroidX appcompat's Toolbar menu-click relay under its obfuscated name j4.e_2: passes clicks of the menu view (r.j_2) and of the toolbar (r.w0) to e.
package j4

class e_2(@JvmField val e: Any?) : r.j_2, r.w0
