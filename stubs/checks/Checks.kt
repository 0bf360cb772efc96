// Stand-in for a library's argument and state checks under the tree's checks.Checks name (alias of app.core2.Checks).
package checks

typealias Checks = app.core2.Checks
