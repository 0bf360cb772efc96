// Stand-in for the login SDK's base exception (named sdk.SdkException in the tree).
package sdk

open class SdkException(message: String?) : RuntimeException(message)
