// Stand-in for AndroidX work's WorkRequest: a built request (its id, spec and tags).
package app.work

import java.util.UUID

class WorkRequest(val id: UUID, val workSpec: WorkSpec, val tags: Set<String>)
