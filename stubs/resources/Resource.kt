// Stand-in for Glide's Resource (named resources.Resource): the held value.
package resources

interface Resource<Z> {
    fun get(): Z
}
