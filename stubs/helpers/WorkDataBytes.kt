// Stand-in for AndroidX work's Data.toByteArrayInternal (named helpers.WorkDataBytes in the tree): serializes work input and refuses more than 10240 bytes.
package helpers

import app.work.WorkData
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream

object WorkDataBytes {
    @JvmStatic
    fun encode(data: WorkData): ByteArray {
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { out ->
            out.writeInt(data.values.size)
            for ((key, value) in data.values) {
                out.writeUTF(key)
                out.writeObject(value)
            }
        }
        check(bytes.size() <= 10240) { "Data cannot occupy more than 10240 bytes when serialized" }
        return bytes.toByteArray()
    }
}
