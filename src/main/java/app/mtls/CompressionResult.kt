/*
 * Turns control-server JSON replies into placement views and failures, builds a TLS client socket
 * factory from a PEM mTLS identity, writes sessions out as JSON, and maps recovery verdicts to
 * poll outcomes. An error reply flows through parseErrorResponse into parseStatusView for its
 * embedded "current" status, which re-encodes the map and decodes it with JsonDecoder before
 * reading grant state, recovery token and policy. For mTLS, createSslSocketFactory calls
 * parseCertificates and parsePrivateKey, and both rely on pemBlocks. Non-PKCS#8 keys are rewrapped
 * with encodeTlv and parsed by parsePkcs8Key, while readDerLength walks EC key bytes through a
 * shared DerCursor whose offset each read advances.
 */
package app.mtls

import app.core2.JsonDecoder
import app.core2.appendJsonValue
import app.recovery.ConnectionPhase
import app.recovery.IdentityStatus
import app.recovery.PlacementFailure
import app.recovery.RecoveryPolicyConfig
import app.recovery.RevocationState
import app.tunnel.ErrorVerdict
import app.tunnel.MalformedJsonException
import app.tunnel.PollOutcome
import app.tunnel.RecoveryVerdictName
import app.tunnel.TunnelException
import app.tunnel.TunnelKind
import app.vpn.tunnel.XrayConfigRenderer
import der.DerCursor
import app.galvetra.JsonParser
import java.io.ByteArrayInputStream
import java.security.GeneralSecurityException
import java.security.KeyFactory
import java.security.KeyStore
import java.security.MessageDigest
import java.security.PrivateKey
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Base64
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import kotlin.math.abs
import kotlin.math.floor

internal val EMPTY_BYTES: ByteArray = byteArrayOf()
internal val EC_ALGORITHM_PREFIX: ByteArray = byteArrayOf()

/**
 * Reads an error reply into its failure and, when the error carries a current status, the
 * placement view built from it.
 */
internal fun parseErrorResponse(
    status: Int,
    body: String,
    headers: HashMap<String, String>,
): Pair<PlacementFailure, PlacementViewData?> {
    // The whole body must be a single JSON value with only whitespace around it; any
    // MalformedJsonException leaves root null, so code, retry delay and current view all fall
    // back.
    val root = try {
        val lexer = JsonParser(body)
        lexer.skipWhitespace()
        val value = lexer.readValue(0)
        lexer.skipWhitespace()
        if (!lexer.atEnd()) {
            throw MalformedJsonException("trailing characters at ${lexer.position}")
        }
        // A top-level array or scalar also yields a null root rather than an error.
        value as? Map<*, *>
    } catch (e: MalformedJsonException) {
        null
    }
    val error = root?.get("error") as? Map<*, *>
    // Because asLongOrNull is used, a code sent as "2003" or 2003.0 is accepted; a missing or
    // non-integral code becomes 0.
    var code = error?.get("code").asLongOrNull()?.toInt() ?: 0
    // an unauthorized reply without a code of its own gets 2001
    if (code == 0 && status == 401) code = 2001
    // The body's retry_after_seconds wins over the header; a header of " 30 " trims to 30, while
    // an HTTP-date header gives null.
    val retryAfter = error?.get("retry_after_seconds").asLongOrNull()?.toInt()
        ?: headers["retry-after"]?.trim()?.toIntOrNull()
    // parseStatusView can itself return null, so a present but unreadable current object leaves
    // both current and the failure's identity null.
    val current = (error?.get("current") as? Map<*, *>)?.let { parseStatusView(it) }
    // A negative delay is dropped, so a retry value of -5 is reported as null.
    val failure = PlacementFailure(status, code, retryAfter?.takeIf { it >= 0 }, current?.identity)
    return Pair(failure, current)
}

/**
 * Reads one DER length at [c]'s offset, advancing it. Long-form lengths are read as given,
 * without checking that they are minimal.
 */
internal fun readDerLength(b: ByteArray, c: DerCursor): Int {
    // A first byte below 0x80 is the length itself, so 0x25 gives 37.
    val first = b[c.offset++].toInt() and 0xFF
    if (first < 0x80) return first
    // The low seven bits count the big-endian length octets that follow; 0x82 0x01 0x00 gives 256
    // and leaves the offset three bytes further on.
    val octets = first and 0x7f
    var value = 0
    repeat(octets) { value = (value shl 8) or (b[c.offset++].toInt() and 0xff) }
    return value
}

/**
 * Only Long, String and Double are read. A boxed Int gives null, strings must have 1 to 19
 * characters, and a Double must be integral: 3.0 gives 3, while 3.5 gives null. NaN fails the
 * floor comparison and infinities fail the magnitude check.
 */
internal fun Any?.asLongOrNull(): Long? = when (this) {
    is Long -> this
    is String -> if (length in 1..19) toLongOrNull() else null
    is Double -> if (this == floor(this) && abs(this) <= Double.MAX_VALUE) toLong() else null
    else -> null
}

/** Lowercase hex SHA-256 of the deployed config and the client config, joined by a newline. */
internal fun computeFingerprint(deployedConfig: String?, clientConfig: String): String =
    MessageDigest.getInstance("SHA-256")
        .digest("${deployedConfig ?: ""}\n$clientConfig".toByteArray(Charsets.UTF_8))
        .joinToString("") { "%02x".format(it) }

/**
 * Builds the placement view from a status object: its identity, recovery token, recovery policy,
 * poll delay and etag. Null when the status cannot be read or its grant state is unknown.
 */
internal fun parseStatusView(data: Map<*, *>): PlacementViewData? {
    // The map is re-encoded to JSON text so JsonDecoder parses it the same way as a reply body; a
    // TunnelException discards the whole view.
    val view = try {
        val builder = StringBuilder()
        appendJsonValue(builder, data)
        JsonDecoder.decodeStatusView(builder.toString())
    } catch (e: TunnelException) {
        return null
    }
    val protocol = view.protocol
    // grant_state must be one of these three strings, and anything else, including a missing key,
    // rejects the whole view, whereas an unknown status only leaves phase null.
    val trustedGrantState = when (data["grant_state"]) {
        "none" -> RevocationState.NONE
        "active" -> RevocationState.ACTIVE
        "revoked" -> RevocationState.REVOKED
        else -> return null
    }
    val phase = when (view.status) {
        "active" -> ConnectionPhase.ACTIVE
        "failed" -> ConnectionPhase.FAILED
        "parked" -> ConnectionPhase.PARKED
        "pending" -> ConnectionPhase.PENDING
        else -> null
    }
    val generation = view.generation
    val detail = view.detail
    val engineKind = app.tunnel.EngineLookup.findEngine(protocol)
    // The connection is read from the decoded view's raw map, not from data, and the cast fails if
    // raw is not a map.
    val current = (view.raw as Map<*, *>)["current"] as? Map<*, *>
    val connection = current?.get("connection") as? Map<*, *>
    // No fingerprint when current.connection is absent. For xray the client config is rendered
    // from the connection and hashed without a deployed config; other protocols hash the
    // connection's client_config string with the view's deployedConfig, and a missing
    // client_config gives null.
    val fingerprint = connection?.let { conn ->
        val clientConfig = if (protocol == "xray") {
            XrayConfigRenderer.render(conn)
        } else {
            conn["client_config"] as? String
        }
        clientConfig?.let {
            computeFingerprint(
                deployedConfig = if (protocol == "xray") null else view.deployedConfig as String?,
                clientConfig = it,
            )
        }
    }
    val identity = IdentityStatus(
        grantState = trustedGrantState,
        phase = phase,
        generation = generation,
        detail = detail,
        engine = engineKind,
        fingerprint = fingerprint,
    )
    val tokenRow = data["recovery_token"] as? Map<*, *>
    // A token needs both a non-blank value and an expiry readable as a whole number; if either is
    // missing the token is null.
    val recoveryToken = tokenRow?.let { row ->
        val value = (row["value"] as? String)?.takeUnless { it.isBlank() }
        val expiresAt = value?.let { row["expires_at_unix_ms"].asLongOrNull() }
        if (value != null && expiresAt != null) RecoveryToken(value, expiresAt) else null
    }
    // Policy is null when recovery_policy is absent. When it is present, each missing or
    // unreadable field takes the DEFAULT value, except probe_urls, which becomes an empty list.
    // Non-integral backoff entries are dropped, so [5, "x", 10.0] gives [5, 10].
    val policy = (data["recovery_policy"] as? Map<*, *>)
        ?.let { row ->
            val default = RecoveryPolicyConfig.DEFAULT
            RecoveryPolicyConfig(
                suspectAfterS = row.getIntOr("suspect_after_s", default.suspectAfterS),
                staleAfterS = row.getIntOr("stale_after_s", default.staleAfterS),
                directRecoveryAfterS = row.getIntOr("direct_recovery_after_s", default.directRecoveryAfterS),
                directBackoffS = (row["direct_backoff_s"] as? List<*>)?.mapNotNull { it.asLongOrNull()?.toInt() }
                    ?: default.directBackoffS,
                maxDirectPerDay = row.getIntOr("max_direct_per_day", default.maxDirectPerDay),
                probeUrls = (row["probe_urls"] as? List<*>)?.mapNotNull { it as? String } ?: emptyList(),
                parkAfterS = row.getIntOr("park_after_s", default.parkAfterS),
            )
        }
    // The delay is clamped into Int range: -3 becomes 0 and 5e9 becomes 2147483647.
    val pollAfterSeconds = data["poll_after_seconds"].asLongOrNull()
        ?.let { it.coerceIn(0L, Int.MAX_VALUE.toLong()).toInt() }
    val etag = data["etag"] as? String
    return PlacementViewData(view, identity, policy, pollAfterSeconds, etag, recoveryToken)
}

/** Serializes DER bytes as one tag-length-value block (long-form lengths of up to three bytes). */
internal fun encodeTlv(tag: Int, body: ByteArray): ByteArray {
    // Short form is used below 128 bytes. A 200-byte body gets 0x81 0xC8 and a 300-byte body gets
    // 0x82 0x01 0x2C.
    val length = when {
        body.size < 0x80 -> byteArrayOf(body.size.toByte())
        body.size < 0x100 -> byteArrayOf(0x81.toByte(), body.size.toByte())
        body.size < 0x10000 -> byteArrayOf(0x82.toByte(), (body.size ushr 8).toByte(), body.size.toByte())
        else -> byteArrayOf(
            0x83.toByte(), (body.size ushr 16).toByte(), (body.size ushr 8).toByte(), body.size.toByte(),
        )
    }
    // Only the low byte of tag is written, so single-byte tags such as 0x30 or 0x04 are the
    // expected input.
    return byteArrayOf(tag.toByte()) + length + body
}

/** Parses a PKCS#8 key blob, trying each key algorithm in turn. */
internal fun parsePkcs8Key(bytes: ByteArray): PrivateKey {
    val spec = PKCS8EncodedKeySpec(bytes)
    // Factories are tried in list order and the first one that builds a key wins. One that cannot
    // be created or rejects the spec throws a GeneralSecurityException and is skipped.
    for (name in listOf("RSA", "")) {
        try {
            return KeyFactory.getInstance(name).generatePrivate(spec)
        } catch (_: GeneralSecurityException) {
            // not this algorithm, try the next
        }
    }
    throw SessionStoreException("the mTLS private key is not RSA or EC")
}

/** Writes the sessions as one JSON document. */
internal fun serializeSessions(sessions: ArrayList<ControlSession>): String {
    // A null recovery token writes both recovery fields as null, and a null scheduler writes null
    // for the whole scheduler object.
    val root = mapOf(
        "" to 1L,
        "sessions" to sessions.map { session ->
            val key = session.owner
            val identity = session.mtls
            val token = session.recovery
            val scheduler = session.scheduler
            mapOf(
                "publicAddress" to key.key,
                "installationTokenHash" to key.label,
                "baseUrl" to session.baseUrl,
                "userAgent" to session.userAgent,
                "installationToken" to session.installationToken,
                "" to identity.certPem,
                "" to identity.keyPem,
                "secret" to identity.secret,
                "recoveryToken" to token?.value,
                "recoveryExpiresAtEpochMs" to token?.expiresAtEpochMs,
                "tokenFloorEpochMs" to session.tokenFloorEpochMs,
                "lastHealthyEpochMs" to session.lastHealthyEpochMs,
                "scheduler" to scheduler?.let {
                    mapOf(
                        "attemptTimesMs" to it.attemptTimesMs,
                        "episodeAttempts" to it.episodeAttempts.toLong(),
                        "nextEligibleMs" to it.nextEligibleMs,
                        "inFlightSinceMs" to it.inFlightSinceMs,
                        "block" to it.block?.wireName,
                        "exhaustedLatch" to it.exhaustedLatch,
                        "episodeStartedMs" to it.episodeStartedMs,
                    )
                },
            )
        },
    )
    val builder = StringBuilder()
    appendJsonValue(builder, root)
    return builder.toString()
}

/** Reads every X.509 certificate in [pem]. */
internal fun parseCertificates(pem: String): ArrayList<X509Certificate> {
    val factory = CertificateFactory.getInstance("")
    val blocks = pemBlocks(pem, "CERTIFICATE")
    // Throwing before any decoding means an identity without certificate blocks fails with a clear
    // message rather than a factory error.
    if (blocks.isEmpty()) {
        throw SessionStoreException("no certificate in the mTLS identity")
    }
    // Certificates keep the order of their PEM blocks, and the list is presized to the block
    // count.
    return blocks.mapTo(ArrayList(blocks.size)) {
        factory.generateCertificate(ByteArrayInputStream(it)) as X509Certificate
    }
}

/**
 * Reads the private key in [pem]: a PKCS#8 key as is, a PKCS#1 RSA key or an EC key wrapped into
 * a PKCS#8 PrivateKeyInfo first.
 */
internal fun parsePrivateKey(pem: String): PrivateKey {
    // The formats are checked in a fixed order, PKCS#8 then RSA then EC, and only the first block
    // of the matching label is used.
    val pkcs8 = pemBlocks(pem, "PRIVATE KEY").firstOrNull()
    if (pkcs8 != null) {
        return parsePkcs8Key(pkcs8)
    }
    val rsa = pemBlocks(pem, "RSA PRIVATE KEY").firstOrNull()
    if (rsa != null) {
        val algorithm = encodeTlv(0x30, EMPTY_BYTES + byteArrayOf())
        // The PKCS#1 bytes become an OCTET STRING (tag 0x04) that follows the algorithm SEQUENCE
        // inside an outer SEQUENCE (tag 0x30), the PrivateKeyInfo shape that parsePkcs8Key reads.
        return parsePkcs8Key(encodeTlv(0x30, byteArrayOf() + algorithm + encodeTlv(0x04, rsa)))
    }
    val ec = pemBlocks(pem, "EC PRIVATE KEY").firstOrNull()
        ?: throw SessionStoreException("no supported private key in the mTLS identity")
    val cursor = DerCursor(0)
    var curve: ByteArray? = null
    // the curve parameters sit in the [0] (0xA0) field of the ECPrivateKey sequence
    if (ec.size != 0 && ec[cursor.offset++] == 0x30.toByte()) {
        readDerLength(ec, cursor)
        while (cursor.offset < ec.size) {
            val tag = ec[cursor.offset++].toInt() and 0xff
            val length = readDerLength(ec, cursor)
            if (tag == 0xa0) {
                // The copy is the content of the [0] field, which is the curve parameters TLV, not
                // the 0xA0 header.
                curve = ec.copyOfRange(cursor.offset, cursor.offset + length)
                break
            }
            cursor.offset += length
        }
    }
    // Empty input, a non-SEQUENCE start or a key without a [0] field all end here.
    if (curve == null) {
        throw SessionStoreException("the EC key names no curve")
    }
    // The curve parameters close the algorithm SEQUENCE, and the EC key is wrapped as an OCTET
    // STRING in the same way as the RSA case.
    val algorithm = encodeTlv(0x30, EC_ALGORITHM_PREFIX + curve)
    return parsePkcs8Key(encodeTlv(0x30, byteArrayOf() + algorithm + encodeTlv(0x04, ec)))
}

/** Decodes the base64 body of every PEM block labelled [label]. */
internal fun pemBlocks(pem: String, label: String): List<ByteArray> =
    Regex("" + label + "-----(.*?)-----END " + label + "-----", RegexOption.DOT_MATCHES_ALL)
        .findAll(pem)
        .map { Base64.getMimeDecoder().decode(it.groupValues[1]) }
        .toList()

/**
 * Missing or unreadable values give default, for example a value of "abc".
 */
internal fun Map<*, *>.getIntOr(key: String, default: Int): Int = this[key].asLongOrNull()?.toInt()
    ?: default

/** Builds an [SSLSocketFactory] that presents [identity] as the TLS client certificate. */
internal fun createSslSocketFactory(identity: MtlsIdentity): SSLSocketFactory {
    try {
        val certs = parseCertificates(identity.certPem)
        val key = parsePrivateKey(identity.keyPem)
        // The key store exists only in memory, and load(null, null) is required before an entry
        // can be set.
        val store = KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setKeyEntry("client", key, charArrayOf(), certs.toTypedArray())
        }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply {
            // The password here must match the one used in setKeyEntry, or the key manager cannot
            // recover the key.
            init(store, charArrayOf())
        }
        // trust stays with the system default
        return SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) }.socketFactory
    } catch (e: SessionStoreException) {
        // Store errors from parsing pass through unchanged. Other security errors are wrapped as
        // unusable, and argument errors such as bad base64 are wrapped as malformed.
        throw e
    } catch (e: GeneralSecurityException) {
        throw SessionStoreException("the mTLS identity is unusable", e)
    } catch (e: IllegalArgumentException) {
        throw SessionStoreException("the mTLS identity is malformed", e)
    }
}

/** Runs [snapshot] when recovery may proceed; otherwise reports why it may not. */
internal fun RecoveryVerdict.resolveRecoveryOutcome(snapshot: () -> PollOutcome): PollOutcome = when (this) {
    // snapshot runs only for the idle verdict. Every other verdict returns an error outcome
    // without calling it, and a recovery already in flight reports busy.
    RecoveryIdle -> snapshot()
    is RecoveryDenied -> deny(verdict)
    RecoveryPhase -> ErrorVerdict(TunnelException.busy("recovery_in_flight"))
    is RecoveryBlocked -> deny(block)
}

/**
 * A null verdict shows as "unknown" in the message, while details keeps a null value.
 */
private fun deny(verdict: RecoveryVerdictName?): PollOutcome = ErrorVerdict(
    TunnelException(
        code = "recovery_not_allowed",
        message = "recovery is not allowed in verdict ${verdict?.wireName ?: "unknown"}",
        details = mapOf("verdict" to verdict?.wireName),
    ),
)
