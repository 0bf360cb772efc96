// Stand-ins for kotlin.Result boxed and Result.Failure (project copies runtime.CallResult = Ce.r_2, runtime.ResultFailure = Ce.q_2).
package runtime

typealias CallResult = Ce.r_2<Any?>

typealias ResultFailure = Ce.q_2
