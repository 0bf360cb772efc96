// Stand-in for AndroidX savedstate's SavedStateRegistry (named app.state.StateRegistry in the tree): what a saved-state owner hands out; no caller reads it yet.
package app.state

class StateRegistry
