package app.call2

/** The preferences-backed store, as the call helper names it. */
typealias FeatureProfile = AccessTokenStore
