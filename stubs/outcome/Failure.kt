// Stand-in for kotlin.Result.Failure under the name package outcome gives it.
package outcome

typealias Failure = Ce.q_2
