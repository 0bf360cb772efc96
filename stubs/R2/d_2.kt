// Stand-in for an obfuscated library class (R2.d_2) that the code makes with no arguments and only stores.
package R2

open class d_2
