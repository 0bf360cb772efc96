// Stand-in for AndroidX work's WorkDatabase: runs database tasks one at a time.
package androidx.work.impl

open class WorkDatabase {
    /** runInTransaction. */
    fun o(body: Runnable) {
        synchronized(this) { body.run() }
    }
}
