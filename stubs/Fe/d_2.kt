// Stand-in for kotlin.coroutines.Continuation (obfuscated Fe.d_2).
package Fe

typealias d_2<T> = kotlin.coroutines.Continuation<T>
