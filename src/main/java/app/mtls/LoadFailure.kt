package app.mtls

/** Loading the placement failed before the control plane gave a usable answer. */
class LoadFailure : LoadResult
