package app.vpn

/** The status text of a session for an engine, under the name the adapter uses. */
typealias StatusFormat = sessions.StatusFormatter
