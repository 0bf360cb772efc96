/*
 * Packages a web-view file-chooser request as a deferred action: invoking it with a completion
 * callback asks the Dart side, over the owner's channel, to show the chooser.
 */
package app.miniapp

import android.webkit.WebChromeClient
import android.webkit.WebView

class FileChooserRequest(
  val owner: PageState,
  val documentId: Int,
  val webView: WebView,
  val params: WebChromeClient.FileChooserParams,
  val acceptTypes: Array<String>,
) : ((Any?) -> Unit) -> Unit {
  override fun invoke(finish: (Any?) -> Unit) {
    // The channel's reply goes to finish through FinishResult.
    owner.channel.invokeMethod(
      "fileChooser",
      mapOf(
        "document" to documentId,
        "url" to webView.url,
        "mode" to params.mode,
        "capture" to params.isCaptureEnabled,
        "accept" to acceptTypes.toList(),
        "waitForFocus" to true,
      ),
      FinishResult(finish, 0),
    )
  }
}
