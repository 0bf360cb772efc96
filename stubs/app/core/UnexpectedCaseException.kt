// Stand-in for Kotlin's NoWhenBranchMatchedException (named app.core.UnexpectedCaseException).
package app.core

typealias UnexpectedCaseException = errors.IllegalStateCase
