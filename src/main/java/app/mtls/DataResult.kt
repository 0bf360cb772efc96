package app.mtls

/** A usable placement. */
public class DataResult(public val data: PlacementViewData) : LoadResult
