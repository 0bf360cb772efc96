package app.mtls

/** Cache key: a placement id, which may be null, and the config generation it was built from. */
data class ViewKey(val placementId: String?, val configGeneration: Long)
