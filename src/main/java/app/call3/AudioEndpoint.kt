/*
 * Describes one audio endpoint by its id, route kind and display name, and whether it is selected.
 */
package app.call3

data class AudioEndpoint(
  val id: String,
  val kind: AudioRoute,
  val name: String,
  val selected: Boolean,
)
