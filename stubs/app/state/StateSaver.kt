// Stand-in for Compose runtime-saveable's Saver (named app.state.StateSaver in the tree): turns a value into what is saved.
package app.state

fun interface StateSaver {
    fun save(value: Any?): Any?
}
