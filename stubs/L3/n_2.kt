// Stand-in for Media3's Loader.UnexpectedLoaderException (obfuscated L3.n_2).
package L3

class n_2(cause: Throwable?) : java.io.IOException(cause)
