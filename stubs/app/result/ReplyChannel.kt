// Stand-in for the sqflite plugin's OperationResult (named app.result.ReplyChannel in the tree): where an operation's success or error goes.
package app.result

interface ReplyChannel {
    fun success(value: Any?)

    fun error(code: Any?, message: String?)
}
