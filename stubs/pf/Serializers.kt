// Stand-ins for kotlinx.serialization's built-in String and Int serializers (obfuscated pf.b0_2, pf.C_2; b = the descriptor).
package pf

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor

object b0_2 {
    @JvmField
    val b: SerialDescriptor = String.serializer().descriptor
}

object C_2 {
    @JvmField
    val b: SerialDescriptor = Int.serializer().descriptor
}
