// Stand-in for Glide's Resource (named app.imageresource.ImageResource).
package app.imageresource

interface ImageResource {
    fun get(): Any
}
