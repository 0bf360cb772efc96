// Stand-in for Guava's Preconditions.checkArgument as the tree calls it unqualified in app.core2: throws IllegalArgumentException with the %s template filled in.
package app.core2

fun checkArgument(condition: Boolean, template: String? = null, vararg args: Any?) {
    if (!condition) {
        throw IllegalArgumentException(template?.let { String.format(it, *args) })
    }
}
