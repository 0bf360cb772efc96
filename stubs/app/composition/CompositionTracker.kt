// Stand-in for Compose's composition read recording (named app.composition.CompositionTracker in the tree): notes a state object read during composition.
package app.composition

interface CompositionTracker {
    fun recordRead(value: Any?)
}
