// Stand-in for AndroidX work's Logger.get() under the tree's app.work.WorkLogger name: get forwards to Logger2.getInstance (the tree's copy of that Logger).
package app.work

object WorkLogger {
    @JvmStatic
    fun get(): Logger2 = Logger2.getInstance()
}
