// Stand-in for a library's instance creator (named creation.InstanceCreator in the tree).
package creation

interface InstanceCreator {
    fun create(): Any
}
