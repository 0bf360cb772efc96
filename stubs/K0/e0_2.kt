// Stand-in for Compose's MutableState (obfuscated K0.e0_2): holds one value.
package K0

class e0_2(@JvmField var value: Any?)
