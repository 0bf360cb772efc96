// Stand-in for Compose's snapshot read observer target (named app.snapshot.ReadRecorder in the tree): notes a state object read inside a snapshot.
package app.snapshot

interface ReadRecorder {
    fun record(value: Any?)
}
