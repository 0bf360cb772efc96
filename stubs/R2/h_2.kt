// Stand-in for an obfuscated library class (R2.h_2) that the code only passes along as a schema callback's identity.
package R2

open class h_2
