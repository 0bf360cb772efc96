// Stand-in for a library's state checks under the tree's preconditions.Conditions name (alias of app.core2.Checks).
package preconditions

typealias Conditions = app.core2.Checks
