// Stand-in for the transport runtime's generated component (named app.runtime.RuntimeComponent in the tree): the providers it is assembled from.
package app.runtime

class RuntimeComponent {
    var instanceProvider: Any? = null
    var contextHolder: Any? = null
    var primaryProvider: Any? = null
    var secondaryFactory: Any? = null
    var sharedProvider: Any? = null
    var rootProvider: Any? = null
}
