package core

import app.tunnel.KeyScopes
import org.json.JSONException
import org.json.JSONObject
import placement.PlacementProfile

/** The saved placement profile as JSON, inside the profile store's sealed blob. */
object PlacementJson {
    fun toJson(profile: PlacementProfile): String =
        JSONObject()
            .put("publicAddress", profile.owner.key)
            .put("installationTokenHash", profile.owner.label)
            .put("protocol", profile.owner.owner)
            .put("label", profile.label)
            .put("name", profile.name ?: JSONObject.NULL)
            .put("expiresAt", profile.expiresAt ?: JSONObject.NULL)
            .put("configGeneration", profile.configGeneration)
            .put("clientPubkey", profile.clientPubkey)
            .put("clientConfig", profile.clientConfig)
            .put("updatedAt", profile.updatedAt)
            .put("restorable", profile.restorable)
            .put("placementId", profile.placementId ?: JSONObject.NULL)
            .put("generation", profile.generation ?: JSONObject.NULL)
            .toString()

    /** The profile in [text], or null when a field is missing or the owner is not a valid scope. */
    fun fromJson(text: String): PlacementProfile? =
        try {
            val o = JSONObject(text)
            PlacementProfile(
                KeyScopes.of(o.getString("publicAddress"), o.getString("installationTokenHash"), o.getString("protocol")),
                o.getString("label"),
                if (o.isNull("name")) null else o.getString("name"),
                if (o.isNull("expiresAt")) null else o.getLong("expiresAt"),
                o.getLong("configGeneration"),
                o.getString("clientPubkey"),
                o.getString("clientConfig"),
                o.getLong("updatedAt"),
                o.getBoolean("restorable"),
                if (o.isNull("placementId")) null else o.getString("placementId"),
                if (o.isNull("generation")) null else o.getLong("generation"),
            )
        } catch (e: JSONException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
}
