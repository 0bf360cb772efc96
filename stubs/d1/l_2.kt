// Stand-in for Compose's BlendModeColorFilter (obfuscated d1.l_2): a colour and a blend mode.
package d1

class l_2(@JvmField val a: Long, @JvmField val b: Int)
