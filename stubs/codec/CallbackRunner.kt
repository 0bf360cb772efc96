// Stand-in for the EncoderImpl lambdas that report to an EncoderCallback (named codec.CallbackRunner in the tree); kind 1 reports the stop.
package codec

class CallbackRunner(private val callback: EncoderCallback, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> callback.onEncodeStop()
            else -> throw IllegalArgumentException("CallbackRunner kind $kind")
        }
    }
}
