/*
 * Endpoint value whose data-class equality compares id, type and name.
 */
package app.telecom

data class TelecomEndpoint(val id: String, val type: Int, val name: String)
