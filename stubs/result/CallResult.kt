// Stand-in for kotlin.Result boxed (project copy result.CallResult = Ce.r_2).
package result

typealias CallResult<T> = Ce.r_2<T>
