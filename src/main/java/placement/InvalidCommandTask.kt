package placement

/** The reply to a command extra that could not be decoded, under the name the Xray service uses. */
typealias InvalidCommandTask = app.vpn.CommandErrorReply
