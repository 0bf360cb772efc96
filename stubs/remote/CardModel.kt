// Stand-in for Play services' RemoteCall (named remote.CardModel in the tree): runs a call on a connected client and completes the task source.
package remote

interface CardModel {
    fun accept(entity: Any?, callback: Any?)
}
