// Stand-in for the call scope's request to clear state kept for a call (app.requests.ClearRequest): the call's key and the request kind.
package app.requests

data class ClearRequest(val key: String, val kind: Int)
