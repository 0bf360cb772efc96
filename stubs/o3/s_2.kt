// Stand-in for Media3's cleartext-not-permitted data source exception (obfuscated o3.s_2).
package o3

class s_2(message: String?) : java.io.IOException(message)
