// Stand-in for DataTransport's CctTransportBackend and its request (named app.transport.cct.* in the tree).
package app.transport.cct

import app.encoders.DataEncoder
import app.transport.cct.model.LogBatch
import java.net.URL

class BackendImpl(@JvmField val readTimeout: Int, @JvmField val dataEncoder: DataEncoder)

class MapDelegate(@JvmField val url: URL, @JvmField val logBatch: LogBatch, @JvmField val apiKey: String?)
