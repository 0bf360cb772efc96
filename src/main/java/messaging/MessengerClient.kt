package messaging

/** A control-server client: [factory] gives the TLS socket factory of its session, or null when the identity is unusable. */
class MessengerClient(val factory: () -> Any?)
