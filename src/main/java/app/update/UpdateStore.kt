/*
 * Keeps update data in no-backup storage: one directory per 64-character hex key holding a spec
 * and an APK, a shared policy file, and install and download state in shared preferences.
 * writeSpec validates a spec against the running package and version and files it under its own
 * digest. readSpec reverses this and rejects content whose recomputed digest differs from its
 * directory name. File writes go through writeAtomically, and deleteStaleDirs prunes every key
 * directory except the kept and in-flight ones.
 */
package app.update

import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.util.AtomicFile
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.File

class UpdateStore(
    val context: Context
) {
    val updatesDir = File(context.noBackupFilesDir.canonicalFile, "graphene-updates")
        .also { it.mkdirs() }

    fun getKeyDir(key: String): File {
        // The pattern allows only lowercase hex, so a key can never contain '/' or '.' and the
        // directory always sits directly under updatesDir.
        require(key.matches(Regex("[a-f0-9]{64}")))
        return File(updatesDir, key).also { it.mkdirs() }
    }

    fun getApkFile(key: String): File = File(getKeyDir(key), "update.apk")

    fun writeSpec(spec: GrapheneUpdateSpec) {
        val packageName = context.packageName
        val versionCode = getVersionCode()
        spec.validate(versionCode, packageName)
        val digest = spec.computeDigest()
        // The directory name is the spec's own digest, which lets readSpec check the stored
        // content against its location.
        val keyDir = getKeyDir(digest)
        val json = spec.toJson().toString()
        val file = File(keyDir, "spec.json")
        writeAtomically(file, json)
    }

    fun readSpec(key: String): GrapheneUpdateSpec {
        val file = File(getKeyDir(key), "spec.json")
        val len = file.length()
        // A missing or empty file reports length 0 and fails here, as does anything over 8192
        // bytes.
        require(len in 1..8192)
        val json = JSONObject(file.readText(Charsets.UTF_8))
        val spec = GrapheneUpdateSpec.parseUpdateRequest(json)
        require(spec.computeDigest() == key)
        val packageName = context.packageName
        val versionCode = getVersionCode()
        // This is checked again on every read, so a spec written before the app's version changed
        // can fail now.
        spec.validate(versionCode, packageName)
        return spec
    }

    fun readPolicy(): String? {
        val f1 = File(updatesDir, "policy.json")
        val f2 = File(updatesDir, "policy.json.bak")
        // Returns null only when neither the main file nor the backup exists.
        if (!f1.exists() && !f2.exists()) return null
        // AtomicFile falls back to the .bak copy left by an interrupted write
        val raw = AtomicFile(f1).openRead()
        raw.use {
            val buf = ByteArrayOutputStream()
            val tmp = ByteArray(4096)
            while (true) {
                val n = it.read(tmp)
                if (n < 0) break
                // The cap is 262144 bytes, the same limit writePolicy enforces. It is checked
                // before appending, so the buffer never grows past it.
                require(buf.size() + n <= 2 * 128 * 1024)
                buf.write(tmp, 0, n)
            }
            // An empty policy throws instead of returning an empty string.
            require(buf.size() > 0)
            val bytes = buf.toByteArray()
            return String(bytes, Charsets.UTF_8)
        }
    }

    fun writePolicy(json: String) {
        val bytes = json.toByteArray(Charsets.UTF_8)
        // The limit counts UTF-8 bytes, not characters.
        require(bytes.size <= 2 * 128 * 1024)
        writeAtomically(File(updatesDir, "policy.json"), json)
    }

    fun getStatus(): String {
        val sp = context.getSharedPreferences("graphene-update-install", Context.MODE_PRIVATE)
        return sp.getString("status", "idle") ?: "idle"
    }

    fun setStatus(version: Int, status: String) {
        val sp = context.getSharedPreferences("graphene-update-install", Context.MODE_PRIVATE)
        val edit = sp.edit().putString("status", status).putInt("session", version)
            .putLong("statusSinceElapsed", SystemClock.elapsedRealtime())
        // commit writes synchronously and returns false on failure, which check turns into an
        // IllegalStateException.
        val ok = edit.commit()
        check(ok)
    }

    fun deleteStaleDirs(exceptKey: String) {
        val sp = context.getSharedPreferences("graphene-update-install", Context.MODE_PRIVATE)
        val inFlightKey = sp.getString("key", null)
        val entries = updatesDir.listFiles() ?: return
        for (dir in entries) {
            if (!dir.isDirectory) continue
            val name = dir.name
            // Only key-shaped directory names are touched, so the policy files are always left
            // alone.
            if (!name.matches(Regex("[a-f0-9]{64}"))) continue
            if (name == exceptKey || name == inFlightKey) continue
            val deleted = dir.deleteRecursively()
            // A failed deletion throws and stops the loop, leaving the later directories in place.
            check(deleted)
        }
    }

    /** The key downloadStart stores before enqueueing the download; the worker reads it back. */
    fun setActiveKey(key: String) {
        require(key.matches(Regex("[a-f0-9]{64}")))
        check(context.getSharedPreferences("graphene-update-download", Context.MODE_PRIVATE).edit().putString("activeKey", key).commit())
    }

    fun activeKey(): String? =
        context.getSharedPreferences("graphene-update-download", Context.MODE_PRIVATE).getString("activeKey", null)

    fun getVersionCode(): Long {
        val pm = context.packageManager
        val pi = pm.getPackageInfo(context.packageName, 0)
        // longVersionCode exists only from API 28. Older releases widen the int versionCode.
        return if (Build.VERSION.SDK_INT >= 28) pi.longVersionCode else pi.versionCode.toLong()
    }

    companion object {
        @JvmStatic
        fun writeAtomically(file: File, data: String) {
            // If the write fails, failWrite discards the partial new file so the previous contents
            // survive, and the exception is rethrown.
            val af = AtomicFile(file)
            val os = af.startWrite()
            try {
                os.write(data.toByteArray(Charsets.UTF_8))
                af.finishWrite(os)
            } catch (e: Exception) {
                af.failWrite(os)
                throw e
            }
        }
    }
}
