// Stand-in for a Media3 audio event (obfuscated r3.b_2) handed to the player's listeners.
package r3

class b_2(@JvmField val a: Any?)
