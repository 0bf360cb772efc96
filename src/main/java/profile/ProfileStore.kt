package profile

/** The placement profile store under the name the Xray service uses. */
typealias ProfileStore = placement.PlacementProfileStore
