// Stand-in for AndroidX core's MenuProvider under the tree's menuhost.* name (alias of app.lifecycle.observer.CompressionConfig).
package menuhost

typealias MenuItemProvider = app.lifecycle.observer.CompressionConfig
