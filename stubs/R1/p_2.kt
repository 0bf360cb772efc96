// Stand-in for Compose's TextGeometricTransform (obfuscated R1.p_2): horizontal scale and skew.
package R1

data class p_2(val a: Float, val b: Float)
