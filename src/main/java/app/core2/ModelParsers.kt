/*
 * Builds a Contact from a JSON map and turns a vless link into an XrayTunnelConfig. The link is
 * cut into fragment, query, user and endpoint parts, then the query parameters are percent-decoded
 * into a map. Each required REALITY setting is checked in a fixed order, and the first failure
 * throws RefusedException with its error code.
 */
package app.core2

import app.contact.AndroidData
import app.contact.Contact
import app.contact.ContactMetadata
import app.contact.properties.Address
import app.contact.properties.Email
import app.contact.properties.Event
import app.contact.properties.Name
import app.contact.properties.Note
import app.contact.properties.Organization
import app.contact.properties.Phone
import app.contact.properties.Photo
import app.contact.properties.Relation
import app.contact.properties.SocialMedia
import app.contact.properties.Website
import app.vpn.tunnel.RefusedException
import app.vpn.tunnel.UUID_REGEX
import app.vpn.tunnel.XrayMode
import app.vpn.tunnel.XrayTunnelConfig
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.charset.CharacterCodingException
import java.util.LinkedHashMap
import java.util.Locale

/**
 * Only id and displayName are required. Every other part is passed through the optional-object or
 * object-list helpers.
 */
fun parseContact(json: Map<String, Any?>): Contact =
  Contact(
    requireField<String>("id", json),
    requireField<String>("displayName", json),
    optionalObject(json, "photo") { Photo.fromJson(it) },
    optionalObject(json, "name") { Name.fromJson(it) },
    objectList(json, "phones") { Phone.fromJson(it) },
    objectList(json, "emails") { Email.fromJson(it) },
    objectList(json, "addresses") { Address.fromJson(it) },
    objectList(json, "organizations") { Organization.fromJson(it) },
    objectList(json, "websites") { Website.fromJson(it) },
    objectList(json, "socialMedias") { SocialMedia.fromJson(it) },
    objectList(json, "events") { Event.fromJson(it) },
    objectList(json, "relations") { Relation.fromJson(it) },
    objectList(json, "notes") { Note.fromJson(it) },
    optionalObject(json, "android") { AndroidData.fromJson(it) },
    optionalObject(json, "metadata") { ContactMetadata.fromJson(it) },
  )

/**
 * Parses a `vless://uuid@host:port?params#name` link into a REALITY tunnel configuration.
 * Every rejection is reported as a [RefusedException] carrying an error code.
 */
internal fun parseXrayLink(text: String): XrayTunnelConfig {
  // Because mode is fixed, the else-if at the flow check rejects every link that lacks a flow.
  val mode = XrayMode.PLACEMENT
  val trimmed = text.trim()
  // The prefix test ignores case, and substring(8) strips exactly the eight characters of the
  // scheme.
  if (!trimmed.lowercase(Locale.ROOT).startsWith("vless://")) {
    throw RefusedException("xray_not_vless")
  }
  var rest = trimmed.substring(8)
  // The fragment, which is the display name, is discarded and never decoded or returned.
  val hashIndex = rest.indexOf('#')
  if (hashIndex >= 0) {
    rest = rest.substring(0, hashIndex)
  }
  // The query is split off before a trailing slash is removed. For example, "id@h:443/?a=b"
  // becomes "id@h:443/" and then "id@h:443".
  val queryIndex = rest.indexOf('?')
  val query: String
  if (queryIndex >= 0) {
    query = rest.substring(queryIndex + 1)
    rest = rest.substring(0, queryIndex)
  } else {
    query = ""
  }
  if (rest.endsWith("/")) {
    rest = rest.dropLast(1)
  }
  // The last '@' separates the user from the host, so any earlier '@' stays in the uuid part and
  // fails the UUID check.
  val atIndex = rest.lastIndexOf('@')
  if (atIndex < 0) {
    throw RefusedException("xray_invalid_link")
  }
  val uuid = rest.substring(0, atIndex)
  val hostPort = rest.substring(atIndex + 1)
  if (!UUID_REGEX.matches(uuid)) {
    throw RefusedException("xray_invalid_uuid")
  }
  // A missing endpoint throws parseEndpoint's own error code, or "endpoint_invalid" when that code
  // is null.
  val (endpoint, endpointError) = parseEndpoint(hostPort, true)
  if (endpoint == null) {
    throw RefusedException(endpointError ?: "endpoint_invalid")
  }

  val params = LinkedHashMap<String, String>()
  // Empty pairs such as those produced by "&&" are skipped. A bare key gets an empty value, and
  // keys are lowercased while values are not.
  for (pair in query.split("&")) {
    if (pair.isEmpty()) continue
    val eqIndex = pair.indexOf('=')
    val key = (if (eqIndex < 0) pair else pair.substring(0, eqIndex)).lowercase(Locale.ROOT)
    val rawValue = if (eqIndex < 0) "" else pair.substring(eqIndex + 1)
    // Percent-decode the value; malformed escapes or invalid UTF-8 reject the link.
    val value = if (!rawValue.contains('%')) {
      rawValue
    } else {
      run decode@{
        val bytes = ByteArrayOutputStream()
        var i = 0
        while (i < rawValue.length) {
          val ch = rawValue[i]
          if (ch != '%') {
            // Literal characters are re-encoded as their own UTF-8 bytes so they can mix with the
            // decoded escapes.
            bytes.write(ch.toString().toByteArray(Charsets.UTF_8))
            i++
            continue
          }
          // A '%' needs two following characters, so "%4" at the end rejects the link.
          if (i + 2 >= rawValue.length) return@decode null
          val high = Character.digit(rawValue[i + 1], 16)
          val low = Character.digit(rawValue[i + 2], 16)
          if (high < 0 || low < 0) return@decode null
          // For example, "%2F" gives 2*16+15=47, which is the byte for '/'.
          bytes.write(high * 16 + low)
          i += 3
        }
        // A decoder from newDecoder reports malformed input by throwing, so a lone "%FF" rejects
        // the link.
        try {
          Charsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes.toByteArray())).toString()
        } catch (e: CharacterCodingException) {
          null
        }
      }
    } ?: throw RefusedException("xray_invalid_link")
    // The duplicate check runs after lowercasing, so "SNI" and "sni" together reject the link.
    if (params.containsKey(key)) {
      throw RefusedException("xray_invalid_link")
    }
    params[key] = value
  }

  val port = endpoint.port
  val security = params["security"]
  val publicKey = params["pbk"]
  val serverName = params["sni"]
  val shortId = params["sid"]
  val flow = params["flow"]
  val network = params["type"]
  if (security != "reality") {
    throw RefusedException("xray_missing_security_reality")
  }
  if (port != 443) {
    throw RefusedException("xray_port_not_443")
  }
  if (publicKey.isNullOrEmpty()) {
    throw RefusedException("xray_missing_public_key")
  }
  // 43 URL-safe base64 characters that decode to a 32-byte key.
  val publicKeyValid = publicKey.length == 43 &&
    publicKey.all { it in 'a'..'z' || it in 'A'..'Z' || it in '0'..'9' || it == '-' || it == '_' } &&
    decodeBase64OrNull(publicKey.replace('-', '+').replace('_', '/') + "=")?.size == 32
  if (!publicKeyValid) {
    throw RefusedException("xray_invalid_public_key")
  }
  if (serverName.isNullOrEmpty()) {
    throw RefusedException("xray_missing_server_name")
  }
  if (!isValidServerName(serverName)) {
    throw RefusedException("xray_invalid_server_name")
  }
  if (!shortId.isNullOrEmpty()) {
    // An optional short ID must be even-length hex of at most 16 characters, so "a1b2" passes and
    // "abc" is rejected.
    val shortIdValid = shortId.length <= 16 && shortId.length % 2 == 0 &&
      shortId.all { it in '0'..'9' || it in 'a'..'f' || it in 'A'..'F' }
    if (!shortIdValid) {
      throw RefusedException("xray_invalid_short_id")
    }
  }
  // An absent or empty network is accepted, as are tcp and raw.
  if (!network.isNullOrEmpty() && network != "tcp" && network != "raw") {
    throw RefusedException("xray_invalid_network")
  }
  if (!flow.isNullOrEmpty()) {
    if (flow != "xtls-rprx-vision") {
      throw RefusedException("xray_invalid_flow")
    }
  } else if (mode == XrayMode.PLACEMENT) {
    throw RefusedException("xray_invalid_flow")
  }
  // The fingerprint defaults to chrome when fp is missing or empty.
  val fingerprint = params["fp"]?.takeIf { it.isNotEmpty() } ?: "chrome"
  // An empty shortId or flow becomes null in the config.
  return XrayTunnelConfig(
    uuid,
    endpoint.host,
    endpoint.port,
    publicKey,
    serverName,
    shortId?.takeIf { it.isNotEmpty() },
    flow?.takeIf { it.isNotEmpty() },
    fingerprint,
  )
}
