// Stand-in for AndroidX work's WorkInfo: the state and tags of one work request.
package app.work

import java.util.UUID

class WorkInfo(val id: UUID, val state: WorkInfoState, val tags: Set<String>)
