// Stand-in for a library interface (named describe.Describable) that gives a description of itself.
package describe

interface Describable {
    fun getDescription(): String?
}
