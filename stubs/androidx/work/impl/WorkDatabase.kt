// Stand-in for AndroidX work's WorkDatabase: keeps the work specs by id and runs database tasks one at a time.
package androidx.work.impl

import app.work.WorkSpec

open class WorkDatabase {
    @JvmField val specs: MutableMap<String, WorkSpec> = LinkedHashMap()

    /** runInTransaction. */
    fun o(body: Runnable) {
        synchronized(this) { body.run() }
    }
}
