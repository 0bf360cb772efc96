// Stand-in for AndroidX DataStore's State<T> (named callstate.CallStatus in the tree): UnInitialized (CallPolicy), Data with its
// version (RankedStatus.rank), ReadException (ReplaceableStatus) and Final (FinalStatus).
package callstate

sealed interface CallStatus

object CallPolicy : CallStatus

class RankedStatus(@JvmField val value: Any?, @JvmField val hash: Int, @JvmField val rank: Int) : CallStatus

class ReplaceableStatus(@JvmField val error: Throwable, @JvmField val rank: Int) : CallStatus

class FinalStatus(@JvmField val finalException: Throwable) : CallStatus
