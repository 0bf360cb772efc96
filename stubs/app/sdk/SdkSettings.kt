// Stand-in for FacebookSdk's settings (named app.sdk.SdkSettings): the Graph API version dialogs are built for.
package app.sdk

object SdkSettings {
    @JvmStatic
    fun graphApiVersion(): String = "v16.0"
}
