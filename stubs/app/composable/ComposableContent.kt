// Stand-in for Compose's ComposableLambdaImpl under the tree's app.composable name (joined to S0.e_2).
package app.composable

typealias ComposableContent = S0.e_2
