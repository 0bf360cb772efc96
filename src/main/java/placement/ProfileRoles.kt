package placement

/** Where the active placement profile is kept. */
interface ConfigRepository

/** Something that makes placement profiles. */
interface PlacementProfileKind : StopReason
