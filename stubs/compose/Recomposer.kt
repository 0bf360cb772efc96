// Compose's Recomposer and its State under the readable names compose.Recomposer / compose.RecomposerState.
package compose

typealias Recomposer = androidx.compose.runtime.Recomposer
typealias RecomposerState = androidx.compose.runtime.Recomposer.State
