package host

import messaging.MessengerClient

/** The handle a session client is kept under. */
class ClientHandle(val client: MessengerClient)
