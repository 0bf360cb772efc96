// Stand-in name for the provider of the view a plugin acts on (named app.host.ActiveViewProvider in the tree).
package app.host

typealias ActiveViewProvider = () -> android.view.View?
