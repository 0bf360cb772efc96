package reply

/** The state messenger holder under the name the Xray service uses. */
typealias MessageReply = app.vpn.MessengerHolder
