package placement

import app.core2.Base64Codec
import core.PlacementJson
import app.galvetra.JsonParser
import app.wireguard.keys.KeystoreException
import vpn.keywrap.KeyWrapper
import app.tunnel.TunnelFailure
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.nio.file.StandardOpenOption
import java.util.concurrent.atomic.AtomicLong

/**
 * Encrypted store for the active [PlacementProfile]: one JSON file that holds the wrapped profile,
 * guarded by an in-process lock and a lock file.
 */
public class PlacementProfileStore(dir: File, wrapper: KeyWrapper) : ConfigRepository {

    internal val directory: File = dir
    private val cipher: KeyWrapper = wrapper

    /** Numbers the temporary files written by [saveProfile]. */
    internal val tempCounter = AtomicLong()

    /** Remove the saved profile. */
    @Synchronized
    public fun clearProfile() {
        if (!directory.isDirectory) {
            return
        }
        // Deleting under the lock keeps this from racing a save's move in another process.
        runLocked { File(directory, FILE).delete() }
    }

    /** The saved profile, or null when there is none or it cannot be read. */
    @Synchronized
    public fun loadProfile(): PlacementProfile? {
        val f = File(directory, FILE)
        if (!f.isFile) {
            return null
        }
        val m: Map<*, *>? =
            try {
                val text = f.readText(Charsets.UTF_8)
                try {
                    val parser = JsonParser(text)
                    parser.skipWhitespace()
                    val value = parser.readValue(0)
                    parser.skipWhitespace()
                    if (!parser.atEnd()) {
                        // Trailing text makes the file count as unreadable. The catch below turns
                        // it into null, and the file is then deleted.
                        throw TunnelFailure("trailing characters at " + parser.position)
                    }
                    value as? Map<*, *>
                } catch (e: TunnelFailure) {
                    null
                }
            } catch (e: IOException) {
                // A read error returns null without deleting, so a file that could not be read is
                // kept.
                return null
            }
        val blobValue = m?.get("blob")
        val blob = (blobValue as? String)?.let { Base64Codec.decode(it) }
        // The version must be exactly 1 as a Long. Any other version, a missing or undecodable
        // blob, or a non-object document deletes the file.
        if (m == null || m["v"] != 1L || blob == null) {
            // The file does not hold a readable profile: drop it.
            runLocked { f.delete() }
            return null
        }
        val plain: ByteArray
        try {
            // ASSOCIATED_DATA must match the value used in saveProfile, or unwrapping fails.
            plain = cipher.unwrap(blob, ASSOCIATED_DATA)
        } catch (e: KeystoreException) {
            // The file is deleted only when the key error is recoverable. Otherwise it is kept, so
            // a later load may still unwrap it.
            if (e.recoverable) {
                runLocked { f.delete() }
            }
            return null
        }
        val p = PlacementJson.fromJson(String(plain, Charsets.UTF_8))
        if (p == null) {
            runLocked { f.delete() }
            return null
        }
        return p
    }

    /** Save the profile, replacing the active one. */
    @Synchronized
    @Throws(IOException::class)
    public fun saveProfile(profile: PlacementProfile) {
        val wrapped: ByteArray
        try {
            wrapped = cipher.wrap(PlacementJson.toJson(profile).toByteArray(Charsets.UTF_8), ASSOCIATED_DATA)
        } catch (e: KeystoreException) {
            throw IOException("cannot encrypt the profile", e)
        }
        val dir = directory
        // The second isDirectory check covers another thread or process creating the directory
        // after the first check.
        if (!dir.isDirectory && !dir.mkdirs() && !dir.isDirectory) {
            throw IOException("cannot create the profile directory")
        }
        runLocked {
            // Write a temporary file, then move it over the profile in one step.
            val temp = File(directory, "$FILE.${tempCounter.incrementAndGet()}.tmp")
            FileOutputStream(temp).use { out ->
                out.write("{\"v\":1,\"blob\":\"${Base64Codec.encode(wrapped)}\"}".toByteArray(Charsets.UTF_8))
                // The data reaches disk before the rename, so a crash never leaves a partly
                // written profile under FILE.
                out.fd.sync()
            }
            // Readers take no lock; the atomic replace means they see either the old file or the
            // new one.
            Files.move(
                temp.toPath(),
                File(directory, FILE).toPath(),
                StandardCopyOption.REPLACE_EXISTING,
                StandardCopyOption.ATOMIC_MOVE,
            )
        }
    }

    /** Runs [action] under the in-process lock and, through the lock file, across processes. */
    private fun runLocked(action: () -> Unit) {
        val dir = directory
        if (!dir.isDirectory && !dir.mkdirs() && !dir.isDirectory) {
            throw IOException("cannot create the profile directory")
        }
        // A file lock only guards across processes. Overlapping locks inside one JVM throw, so the
        // process-wide LOCK, shared by every instance, is taken first.
        synchronized(LOCK) {
            FileChannel.open(
                File(directory, "placement-profile.lock").toPath(),
                StandardOpenOption.CREATE,
                StandardOpenOption.WRITE,
            ).use { channel ->
                channel.lock().use { action() }
            }
        }
    }

    private companion object {
        const val FILE = "placement-profile.json"
        val LOCK = Any()
        /**
         * Changing this value makes every stored profile fail to unwrap.
         */
        val ASSOCIATED_DATA = "arx.vpn.profile.v1".toByteArray(Charsets.UTF_8)
    }
}
