package app.miniapp

/** Kind 0: the document-start script's expiry; drops the script from the page when its TTL ends. */
class PageRunnable(private val page: PageState, kind: Int) : Runnable {
    override fun run() {
        page.cancelDocumentScript(true)
    }
}
