package command

import host.ClientHandle

/** The session a control-server client is built for: the mTLS identity it presents. */
typealias CommandSession = app.mtls.CompletionCallback

/** Builds the client that talks to the control server for one session. */
interface SessionClientFactory {
    fun createClient(query: CommandSession): ClientHandle
}
