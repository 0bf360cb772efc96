// Stand-in for Kotlin's NoWhenBranchMatchedException under an obfuscated merged name (errors.IllegalStateCase; the int is the merged-class tag).
package errors

class IllegalStateCase(val kind: Int) : NoWhenBranchMatchedException()
