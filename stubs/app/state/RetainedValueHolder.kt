// Stand-in for Compose runtime-saveable's SaveableHolder (named app.state.RetainedValueHolder in the tree): keeps a remembered value registered in the store.
package app.state

class RetainedValueHolder(
    @JvmField var saver: StateSaver,
    @JvmField var store: StateStore?,
    @JvmField var key: String,
    @JvmField var value: Any?,
    @JvmField var inputs: Array<Any?>,
) {
    @JvmField var entry: StateStore.Entry? = null

    fun register() {
        entry = store?.registerProvider(key) { saver.save(value) }
    }
}
