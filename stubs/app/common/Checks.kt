// Stand-in for a library's argument and state checks under the tree's app.common.Checks name (alias of app.core2.Checks).
package app.common

typealias Checks = app.core2.Checks
