// Stand-in for the measurement SDK's component check (named app.plugin.bridge.Initialization): a component must exist before use.
package app.plugin.bridge

object Initialization {
    @JvmStatic
    fun check(component: Any?) {
        checkNotNull(component) { "Component not created" }
    }
}
