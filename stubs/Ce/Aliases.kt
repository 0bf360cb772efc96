// Stand-ins for kotlin.Lazy (obfuscated Ce.u_2) and kotlin.Function (obfuscated Ce.d_2).
package Ce

typealias u_2<T> = Lazy<T>

typealias d_2 = Function<*>
