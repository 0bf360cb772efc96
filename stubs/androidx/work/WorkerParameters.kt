// Stand-in for AndroidX work's WorkerParameters (what a worker is started with).
package androidx.work

import app.work.WorkData
import java.util.UUID

class WorkerParameters @JvmOverloads constructor(
    val id: UUID,
    val inputData: WorkData = WorkData.EMPTY,
    val tags: Set<String> = emptySet(),
)
