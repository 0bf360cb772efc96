// Stand-in for AndroidX work's WorkerParameters (what a worker is started with).
package androidx.work

import java.util.UUID

class WorkerParameters(val id: UUID)
