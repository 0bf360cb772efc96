// Stand-in for Coil's Dimension.Pixels under the tree's app.size.Fixed name (alias of Extent.Pixels).
package app.size

typealias Fixed = Extent.Pixels
