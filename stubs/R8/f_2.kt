// Stand-in for photo_manager's OrderByCond (obfuscated R8.f_2): a = the column, b = ascending.
package R8

class f_2(@JvmField val a: String, @JvmField val b: Boolean)
