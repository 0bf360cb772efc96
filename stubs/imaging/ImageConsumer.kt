// Stand-in for the consumer an image request goes to (named imaging.ImageConsumer in the tree).
package imaging

fun interface ImageConsumer {
    fun accept(request: ImageRequest)
}
