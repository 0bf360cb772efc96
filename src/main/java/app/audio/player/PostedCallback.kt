package app.audio.player

/** The posted completion (kind 5 hands a finished result to its callback), as SwitchedCallback names it. */
typealias PostedCallback = CallbackDispatcher
