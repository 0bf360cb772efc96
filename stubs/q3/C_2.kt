// Stand-in for a Media3 effect queued frame (obfuscated q3.C_2): b = its texture, whose y is the frame handed on.
package q3

class C_2(@JvmField val b: Texture) {
    class Texture(@JvmField val y: Any?)
}
