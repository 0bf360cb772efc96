// Stand-in for Compose's check-message builder (named app.text.MessageFormatter in the tree): the message text followed by the offending value.
package app.text

object MessageFormatter {
    @JvmStatic
    fun withValue(value: Int, message: String): String = message + value
}
