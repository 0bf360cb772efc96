// Stand-in for a library's argument and state checks under the tree's app.check.Checks name (alias of app.core2.Checks).
package app.check

typealias Checks = app.core2.Checks
