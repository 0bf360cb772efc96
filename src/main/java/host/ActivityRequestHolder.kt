package host

/** The build flavor the activity runs as: the standard app, or the GrapheneOS build. */
enum class ActivityRequestHolder {
    STANDARD,
    GRAPHENE;

    companion object {
        /** This build's flavor. */
        @JvmStatic
        fun current(): ActivityRequestHolder = lifecycle.LifecycleModeFactory.defaultMode()
    }
}
