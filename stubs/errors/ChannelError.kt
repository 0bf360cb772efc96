// Stand-in for a Pigeon-generated FlutterError (named errors.ChannelError in the tree): an error code, message and details sent back over a channel.
package errors

class ChannelError(
    @JvmField val code: String,
    override val message: String? = null,
    @JvmField val details: Any? = null,
) : Throwable()
