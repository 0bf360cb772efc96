// Stand-in for DataTransport's CctTransportBackend.HttpResponse (named app.diagnostics.SendResponse in the tree).
package app.diagnostics

import java.net.URL

class SendResponse(@JvmField val code: Int, @JvmField val redirectUrl: URL?, @JvmField val nextRequestMillis: Long)
