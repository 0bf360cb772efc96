// Stand-in for a library's result sink (named results.ResultSender in the tree): send hands a string result on.
package results

fun interface ResultSender {
    fun send(result: String)
}
