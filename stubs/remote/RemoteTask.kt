// Stand-in for Play services' RemoteCall (named remote.RemoteTask in the tree): runs against the connected client and completes the task source.
package remote

interface RemoteTask {
    fun accept(client: Any?, source: Any?)
}
