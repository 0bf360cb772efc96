// Stand-in for Media3's ParserException (obfuscated j3.K_2).
package j3

class K_2(message: String?, cause: Throwable?) : java.io.IOException(message, cause)
