// Stand-in for a library's Function (named functions.ValueMapper in the tree): maps one value to another.
package functions

interface ValueMapper {
    fun apply(input: Any?): Any?
}
