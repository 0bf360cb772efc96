/*
 * Keeps every control session in one file, as a JSON envelope holding a version and a Base64 blob
 * that the key wrapper seals around a JSON list of sessions. load unwraps and decodes that list,
 * deleting the file when it cannot be read back, while save writes a sealed copy to a temp file
 * and renames it into place. update runs a read-modify-write cycle inside withFileLock, which
 * takes a process-wide monitor and then a lock file. removeAuthSession, clearAuthSession and save
 * take no lock themselves, so callers wrap them in withFileLock.
 */
package app.mtls

import app.galvetra.JsonParser
import app.core2.Base64Codec
import app.core2.appendJsonValue
import app.recovery.GrantStatus
import app.recovery.RecoverySchedulerState
import app.tunnel.KeyScope
import app.tunnel.KeyScopes
import app.tunnel.TunnelFailure
import app.wireguard.keys.KeystoreException
import vpn.keywrap.KeyWrapper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.nio.file.StandardOpenOption
import java.util.concurrent.atomic.AtomicLong

/** The set of control sessions, as one encrypted file that survives a process death. */
internal class ControlSessionStore(
    private val dir: File,
    private val wrapper: KeyWrapper,
) {

    /**
     * Joined with the thread id, this gives each save its own temp file name, so two saves in one
     * process never write the same temp file.
     */
    private val tempSequence = AtomicLong()

    /**
     * Returns an empty list when the file is absent or unreadable; with throwOnUnavailableKeystore
     * set, a keystore that cannot unwrap right now raises an IOException instead.
     */
    fun load(throwOnUnavailableKeystore: Boolean): List<ControlSession> {
        val file = File(dir, FILE_NAME)
        if (!file.isFile) return emptyList()
        val envelope = parseObjectOrNull(file.readText(Charsets.UTF_8))
        val blob = (envelope?.get("blob") as? String)?.let { Base64Codec.decode(it) }
        // A bad envelope, a wrong version or a blob that is missing or not decodable deletes the
        // file, so the next save starts fresh.
        if (envelope == null || envelope["v"] != VERSION || blob == null) {
            file.delete()
            return emptyList()
        }
        val plain = try {
            wrapper.unwrap(blob, ASSOCIATED_DATA)
        } catch (e: KeystoreException) {
            // Only a recoverable keystore error deletes the file; any other keystore error keeps
            // it, so it can be read once the keystore is back.
            if (e.recoverable) {
                file.delete()
                return emptyList()
            }
            if (throwOnUnavailableKeystore) throw IOException("the keystore is unavailable", e)
            return emptyList()
        }
        val body = parseObjectOrNull(String(plain, Charsets.UTF_8))
        val handles = if (body != null && body["v"] == VERSION) body["sessions"] as? List<*> else null
        // A list entry that is not a map, or that decodeSession rejects, is skipped, while the
        // rest still load; only a missing or mistyped sessions list deletes the file.
        val sessions = handles?.mapNotNull { raw -> decodeSession(raw as? Map<*, *> ?: return@mapNotNull null) }
        if (sessions == null) {
            file.delete()
            return emptyList()
        }
        return sessions
    }

    /** Reads one stored session, or `null` when a required field is missing or invalid. */
    private fun decodeSession(map: Map<*, *>): ControlSession? {
        val owner = try {
            val publicAddress = map["publicAddress"] as? String ?: return null
            val installationTokenHash = map["installationTokenHash"] as? String ?: return null
            KeyScopes.of(publicAddress, installationTokenHash, "wireguard")
        } catch (e: IllegalArgumentException) {
            // An owner that KeyScopes.of rejects drops the whole session.
            return null
        }
        val recoveryToken = map["recoveryToken"] as? String
        // A recovery token whose expiry is missing or not a Long gives no recovery, but the
        // session itself is kept.
        val recovery = if (recoveryToken != null) {
            (map["recoveryExpiresAtEpochMs"] as? Long)?.let { RecoveryToken(recoveryToken, it) }
        } else {
            null
        }
        val baseUrl = map["baseUrl"] as? String ?: return null
        val userAgent = map["userAgent"] as? String ?: return null
        val installationToken = map["installationToken"] as? String ?: return null
        val certPem = map["certPem"] as? String ?: return null
        val keyPem = map["keyPem"] as? String ?: return null
        val secret = map["secret"] as? String ?: return null
        val mtls = MtlsIdentity(certPem, keyPem, secret)
        // A value that is not a Long counts as absent here, so the floor falls back to 0.
        val tokenFloorEpochMs = map["tokenFloorEpochMs"] as? Long ?: 0L
        val schedulerMap = map["scheduler"] as? Map<*, *>
        val scheduler = if (schedulerMap != null) {
            // Entries that are not Longs are dropped from the attempt times.
            val attemptTimesMs = (schedulerMap["attemptTimesMs"] as? List<*>)?.filterIsInstance<Long>() ?: emptyList()
            val episodeAttempts = (schedulerMap["episodeAttempts"] as? Long)?.toInt() ?: 0
            val nextEligibleMs = schedulerMap["nextEligibleMs"] as? Long
            val inFlightSinceMs = schedulerMap["inFlightSinceMs"] as? Long
            // An unknown or missing block name gives null.
            val block = GrantStatus.entries.firstOrNull { it.wireName == schedulerMap["block"] }
            val exhaustedLatch = schedulerMap["exhaustedLatch"] as? Boolean ?: false
            val episodeStartedMs = schedulerMap["episodeStartedMs"] as? Long
            RecoverySchedulerState(
                attemptTimesMs,
                episodeAttempts,
                nextEligibleMs,
                inFlightSinceMs,
                block,
                exhaustedLatch,
                episodeStartedMs,
            )
        } else {
            null
        }
        val lastHealthyEpochMs = map["lastHealthyEpochMs"] as? Long
        return ControlSession(
            owner,
            baseUrl,
            userAgent,
            installationToken,
            mtls,
            recovery,
            tokenFloorEpochMs,
            scheduler,
            lastHealthyEpochMs,
        )
    }

    /** Parses [text] as a JSON object, or returns `null` when it is not one. */
    private fun parseObjectOrNull(text: String): Map<*, *>? =
        try {
            val reader = JsonParser(text)
            reader.skipWhitespace()
            val value = reader.readValue(0)
            reader.skipWhitespace()
            // Text after the first value, such as "{}x", is rejected, so a partly valid file is
            // never taken as valid.
            if (!reader.atEnd()) {
                throw TunnelFailure("trailing characters at " + reader.position)
            }
            value as? Map<*, *>
        } catch (e: TunnelFailure) {
            null
        }

    @Throws(IOException::class)
    fun update(
        owner: KeyScope,
        transform: (ControlSession?) -> ControlSession?,
    ): ControlSession? = withFileLock {
        // load(true) throws when the keystore is unavailable; an empty list here would make save
        // overwrite every other stored session.
        val all = ArrayList(load(true))
        val prior = all.firstOrNull { it.owner == owner }
        val next = transform(prior)
        // Removing every match leaves at most one session per owner, and a null result from
        // transform deletes that owner's session.
        all.removeAll { it.owner == owner }
        if (next != null) all.add(next)
        save(all)
        next
    }

    /** Drops [scope]'s session; call it under [withFileLock]. */
    internal fun removeAuthSession(scope: KeyScope) = save(ArrayList(load(true).filter { it.owner != scope }))

    /** Drops every session; call it under [withFileLock]. */
    internal fun clearAuthSession() = save(ArrayList())

    fun save(sessions: ArrayList<ControlSession>) {
        val cleartext = SyncResponses.serializeSessions(sessions)
        val sealed = try {
            wrapper.wrap(cleartext.toByteArray(Charsets.UTF_8), ASSOCIATED_DATA)
        } catch (e: KeystoreException) {
            throw IOException("cannot encrypt the sessions", e)
        }
        val file = File(dir, FILE_NAME)
        // For example, thread 7's third save writes "control-sessions.json.7.3.tmp".
        val temp = File(dir, "$FILE_NAME.${Thread.currentThread().id}.${tempSequence.incrementAndGet()}.tmp")
        FileOutputStream(temp).use { out ->
            val builder = StringBuilder()
            appendJsonValue(builder, mapOf("v" to VERSION, "blob" to Base64Codec.encode(sealed)))
            out.write(builder.toString().toByteArray(Charsets.UTF_8))
            // The data reaches the disk before the rename, so the renamed file is never empty or
            // partly written after a crash.
            out.fd.sync()
        }
        // On failure the temp file is deleted and the previous sessions file stays as it was.
        if (!temp.renameTo(file)) {
            temp.delete()
            throw IOException("cannot replace the sessions file")
        }
    }

    /** Runs [body] while holding both the in-process lock and the lock file. */
    @Throws(IOException::class)
    internal fun <result> withFileLock(body: () -> result): result {
        // isDirectory is checked again because another caller may create the directory between the
        // first check and mkdirs.
        if (!dir.isDirectory && !dir.mkdirs() && !dir.isDirectory) {
            throw IOException("cannot create the session directory")
        }
        // LOCK lives in the companion object and is taken first, because a file lock is held per
        // process; a second overlapping lock from the same process would throw rather than wait.
        return synchronized(LOCK) {
            FileChannel.open(
                File(dir, "control-sessions.lock").toPath(),
                StandardOpenOption.CREATE,
                StandardOpenOption.WRITE,
            ).use { channel ->
                channel.lock().use { body() }
            }
        }
    }

    companion object {
        private const val FILE_NAME = "control-sessions.json"
        private const val VERSION = 1L
        private val LOCK = Any()
        private val ASSOCIATED_DATA = "arx.vpn.session.v1".toByteArray(Charsets.UTF_8)
    }
}
