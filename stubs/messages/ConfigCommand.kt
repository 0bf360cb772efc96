// Stand-in for Media3's ObuParser.Obu (named messages.ConfigCommand in the tree): an AV1 OBU's type and payload.
package messages

import java.nio.ByteBuffer

class ConfigCommand(@JvmField val type: Int, @JvmField val payload: ByteBuffer)
