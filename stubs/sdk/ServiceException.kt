// Stand-in for the login SDK's service exception (named sdk.ServiceException in the tree): carries the server's request error.
package sdk

class ServiceException(@JvmField val requestError: RequestError, message: String?) : SdkException(message)
