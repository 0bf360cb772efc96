// Stand-in for a Media3 effect holder (obfuscated A4.D0_2): i = the shader program whose error listener it reaches.
package A4

class D0_2(@JvmField var i: Any?)
