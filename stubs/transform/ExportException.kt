// Stand-in for Media3 Transformer's ExportException: the failure and its error code (7003 = muxing timed out, retried).
package transform

class ExportException(message: String?, @JvmField val errorCode: Int) : Exception(message)
