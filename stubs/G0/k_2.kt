// Stand-in for Compose's text selection CrossStatus (obfuscated G0.k_2).
package G0

enum class k_2 { CROSSED, NOT_CROSSED, COLLAPSED }
