// Stand-in for Media3's DataSourceException (obfuscated o3.j_2; datasource.DataSourceError): d = the error code, also read as reason.
package o3

open class j_2(cause: Throwable?, @JvmField val d: Int) : java.io.IOException(cause) {
    val reason: Int get() = d
}
