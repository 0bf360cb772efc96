// Stand-in for a library's argument and state checks under the tree's util.Checks name (alias of app.core2.Checks).
package util

typealias Checks = app.core2.Checks
