// Stand-in for Media3 Transformer's ExportException (named app.transform.ExportFailure).
package app.transform

class ExportFailure(message: String?, cause: Throwable?, @JvmField val errorCode: Int) : Exception(message, cause) {
    companion object {
        @JvmStatic
        fun create(cause: Throwable, errorCode: Int): ExportFailure = ExportFailure("Asset loader error", cause, errorCode)
    }
}
