// Stand-in for Media3's DataSourceException (obfuscated o3.j_2): d = the error code.
package o3

open class j_2(cause: Throwable?, @JvmField val d: Int) : java.io.IOException(cause)
