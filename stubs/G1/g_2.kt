// Stand-in for Compose's ParagraphStyle (obfuscated G1.g_2).
package G1

class g_2
