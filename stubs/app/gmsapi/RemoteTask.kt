// Stand-in for Play services' RemoteCall (named app.gmsapi.RemoteTask): runs against the connected client and completes the task source.
package app.gmsapi

interface RemoteTask {
    fun accept(client: Any?, source: Any?)
}
