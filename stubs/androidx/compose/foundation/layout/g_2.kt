// Stand-in for Compose's Arrangement.Vertical (obfuscated androidx.compose.foundation.layout.g_2).
package androidx.compose.foundation.layout

interface g_2
