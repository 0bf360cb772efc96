/*
 * Records an active notification's tag, id and channel; toString labels them.
 */
package app.calls.notify

internal data class ActiveCall(val tag: String?, val id: Int, val channelId: String?) {
  override fun toString(): String = "Active(tag=$tag, id=$id, channelId=$channelId)"
}
