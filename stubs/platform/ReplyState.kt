// Stand-in for Flutter's per-event key callback (named platform.ReplyState in the tree): whether the event is pending, its payload, and the framework's answer.
package platform

open class ReplyState {
    @JvmField var active = true
    @JvmField var payload: Any? = null
    @JvmField var handled: Boolean? = null

    open fun complete(handled: Boolean) {
        this.handled = handled
        active = false
    }
}
