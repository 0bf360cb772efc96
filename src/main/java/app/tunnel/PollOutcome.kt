package app.tunnel

/** What a poll or a command gives back to its caller: a value, nothing, or an error verdict. */
interface PollOutcome
