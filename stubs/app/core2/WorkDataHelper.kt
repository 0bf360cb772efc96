// Stand-in for AndroidX work's Data.toByteArrayInternal under the tree's app.core2 name: serialize forwards to helpers.WorkDataBytes.
package app.core2

import app.work.WorkData
import helpers.WorkDataBytes

object WorkDataHelper {
    @JvmStatic
    fun serialize(data: WorkData): ByteArray = WorkDataBytes.encode(data)
}
