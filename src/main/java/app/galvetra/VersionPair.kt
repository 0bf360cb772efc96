package app.galvetra

/** A patch number with the build it applies to. */
data class VersionPair(val patch: Long, val build: Long)
