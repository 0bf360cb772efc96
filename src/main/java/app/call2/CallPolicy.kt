package app.call2

/** The options a call notification's open-call intent is built with; the builders read none yet. */
object CallPolicy
