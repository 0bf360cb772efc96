package app.galvetra

/** The call core a launch runs: the old one or the new one, by its stored wire name. */
enum class GuardVersion(val wireName: String) {
    OLD("oldCore"),
    NEW("newCore");

    companion object
}
