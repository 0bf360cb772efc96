package app.call2

/** What answering a call from the app came to; answerFromApp sends it as ok, notHeld or serviceRefused. */
enum class AnswerOutcome { OK, NOT_HELD, SERVICE_REFUSED }
