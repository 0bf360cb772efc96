// Stand-in for a library's argument and state checks under the tree's preconditions.Checks name (alias of app.core2.Checks).
package preconditions

typealias Checks = app.core2.Checks
