// Android's Size under the tree's name media.Resolution (a width and a height).
package media

typealias Resolution = android.util.Size
