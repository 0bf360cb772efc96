package placement

import app.tunnel.KeyScope

/** Saved placement state of one owner. [toString] leaves out the key and the client config. */
public data class PlacementProfile(
  public val owner: KeyScope,
  public val label: String,
  public val name: String?,
  public val expiresAt: Long?,
  public val configGeneration: Long,
  public val clientPubkey: String,
  public val clientConfig: String,
  public val updatedAt: Long,
  public val restorable: Boolean,
  public val placementId: String? = null,
  public val generation: Long? = null,
) {
  /**
   * The key, config, owner, label and name never reach logs through toString.
   */
  override fun toString(): String =
    "PlacementProfile(configGeneration=$configGeneration, restorable=$restorable)"
}
