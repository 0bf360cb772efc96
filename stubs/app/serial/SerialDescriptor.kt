// Stand-in for kotlinx.serialization's SerialDescriptor under the names the JSON names map uses.
package app.serial

interface SerialDescriptor {
    val elementCount: Int
    val kind: Any?

    fun elementAnnotations(index: Int): List<Annotation>

    fun elementName(index: Int): String
}
