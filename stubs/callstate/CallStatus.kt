// Stand-in for AndroidX DataStore's State<T> (named callstate.CallStatus in the tree; rank is the version): UnInitialized (CallPolicy),
// Data (RankedStatus), ReadException (ReplaceableStatus) and Final (FinalStatus).
package callstate

sealed class CallStatus(@JvmField val rank: Int)

object CallPolicy : CallStatus(Int.MAX_VALUE)

class RankedStatus(@JvmField val value: Any?, @JvmField val hash: Int, rank: Int) : CallStatus(rank)

class ReplaceableStatus(@JvmField val error: Throwable, rank: Int) : CallStatus(rank)

class FinalStatus(@JvmField val finalException: Throwable) : CallStatus(Int.MAX_VALUE)
