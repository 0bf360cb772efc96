// Stand-in for the Kotlin completion lambda PostHog passes along (named actions.CompletionAction in the tree).
package actions

typealias CompletionAction = () -> Unit
