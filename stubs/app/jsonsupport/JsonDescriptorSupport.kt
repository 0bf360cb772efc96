// Stand-in for kotlinx.serialization's descriptor checks before the JSON names map is built (obfuscated JsonDescriptorSupport).
package app.jsonsupport

import app.json.JsonOptions
import app.serial.SerialDescriptor

object JsonDescriptorSupport {
    /** The stand-in JSON has no naming strategy, so there is nothing to check. */
    fun prepare(descriptor: SerialDescriptor, options: JsonOptions) {}
}
