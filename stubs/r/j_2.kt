// Stand-in for AndroidX appcompat's ActionMenuView.OnMenuItemClickListener under its obfuscated name r.j_2.
package r

interface j_2
