// Stand-in for Compose's Recomposer under its obfuscated names K0.F0_2 and K0.z0_2 (its State).
package K0

typealias F0_2 = androidx.compose.runtime.Recomposer
typealias z0_2 = androidx.compose.runtime.Recomposer.State
