// Stand-ins for kotlinx.serialization.descriptors (obfuscated nf.a_2 = ClassSerialDescriptorBuilder with a = element; nf.e_2 = SerialDescriptor with c = isNullable, i = getElementDescriptor, j = isElementOptional).
package nf

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor

class a_2(private val builder: ClassSerialDescriptorBuilder) {
    fun a(elementName: String, descriptor: SerialDescriptor, annotations: List<Annotation>) =
        builder.element(elementName, descriptor, annotations)
}

class e_2(private val descriptor: SerialDescriptor) {
    fun c(): Boolean = descriptor.isNullable

    fun i(index: Int): e_2 = e_2(descriptor.getElementDescriptor(index))

    fun j(index: Int): Boolean = descriptor.isElementOptional(index)
}
