// Stand-in for a library's argument and state checks under the tree's assertions.Asserts name (alias of app.core2.Checks).
package assertions

typealias Asserts = app.core2.Checks
