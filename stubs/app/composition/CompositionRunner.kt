// Stand-in for Compose's Recomposer under the tree's app.composition names (aliases of androidx.compose.runtime.Recomposer and its State).
package app.composition

typealias CompositionRunner = androidx.compose.runtime.Recomposer

typealias RunnerState = androidx.compose.runtime.Recomposer.State
