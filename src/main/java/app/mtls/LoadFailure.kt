package app.mtls

/** Loading the placement failed before the control plane gave a usable answer: no answer, as the poll records it. */
typealias LoadFailure = app.sync.Skipped
