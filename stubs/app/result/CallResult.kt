// Stand-in for kotlin.Result boxed (project copy app.result.CallResult = runtime.CallResult = Ce.r_2).
package app.result

typealias CallResult = runtime.CallResult
