// Stand-in for a library's argument and state checks under the tree's check.Checks name (alias of app.core2.Checks).
package check

typealias Checks = app.core2.Checks
