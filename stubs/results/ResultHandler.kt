// Stand-in for a library's result callback (named results.ResultHandler in the tree): receives one result.
package results

interface ResultHandler {
    fun onResult(value: Any?)
}
