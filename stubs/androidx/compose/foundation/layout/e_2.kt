// Stand-in for Compose's Arrangement.Horizontal (obfuscated androidx.compose.foundation.layout.e_2).
package androidx.compose.foundation.layout

interface e_2
