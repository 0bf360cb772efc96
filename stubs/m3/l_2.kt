// Stand-in for Media3's GlUtil.GlException (obfuscated m3.l_2).
package m3

class l_2(message: String) : Exception(message)
