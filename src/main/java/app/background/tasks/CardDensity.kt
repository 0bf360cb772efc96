package app.background.tasks

import app.requests.RequestHandler

/** The owner of a channel whose requests go to [handler], set once the handler is ready. */
class CardDensity {
    @Volatile
    var handler: RequestHandler? = null
}
