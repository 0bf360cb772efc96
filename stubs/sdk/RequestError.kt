// Stand-in for the login SDK's request error: type, message and code of a failed server request.
package sdk

class RequestError(@JvmField val errorType: String?, private val message: String?, @JvmField val errorCode: Int) {
    fun errorMessage(): String? = message
}
