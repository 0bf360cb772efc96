// Stand-in for a library's queued fetch (named app.fetch.FetchRequest in the tree): the work whose result completes the future.
package app.fetch

class FetchRequest(private val work: () -> Any?) {
    fun fetch(): Any? = work()
}
