// Stand-in for Coil's Dimension under the app.core2 name (alias of app.size.Extent).
package app.core2

typealias Bound = app.size.Extent
