// Stand-in for Guava's FutureCallback as DeviceAdapter implements it (named futures.ResultCallback in the tree): success arrives as accept.
package futures

interface ResultCallback : FutureUtils.Callback {
    fun accept(value: Any?)

    override fun onSuccess(value: Any?) = accept(value)
}
