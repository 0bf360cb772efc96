package app.update

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Bundle
import app.platform.call
import com.landevan.pro.update.GrapheneUpdateInstallActivity
import java.io.File
import java.security.MessageDigest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import app.platform.startApp

@RunWith(RobolectricTestRunner::class)
class GrapheneUpdateChannelTest {
    private val channel = "com.landevan.pro/graphene_update"

    @Test
    fun `identity names the package and build, the policy round-trips, and a bad key fails`() {
        val dart = startApp()
        assertEquals(mapOf("package" to "com.landevan.pro", "build" to 0L, "distribution" to "website"), dart.call(channel, "identity"))
        assertEquals(null, dart.call(channel, "readPolicy"))
        dart.call(channel, "writePolicy", "{\"channel\":\"stable\"}")
        assertEquals("{\"channel\":\"stable\"}", dart.call(channel, "readPolicy"))
        assertEquals("error update_failed", dart.call(channel, "downloadStatus", "../etc"))
    }

    @Test
    fun `installStatus, called as Dart calls it, answers idle`() {
        assertEquals("idle", startApp().call(channel, "installStatus"))
    }

    @Test
    fun `a download starts under the spec's digest, is cancelled by key, and an older build is refused`() {
        val dart = startApp()
        val spec = GrapheneUpdateSpec("com.landevan.pro", "stable", 0, 1, "https://dl.example/v/1/a.apk", "a".repeat(64), 1000, setOf("https://dl.example"))
        val key = dart.call(channel, "downloadStart", spec.toJson().toString())
        assertEquals(spec.computeDigest(), key)
        assertEquals(null, dart.call(channel, "downloadCancel", key))
        assertEquals("failed", (dart.call(channel, "downloadStatus", key) as Map<*, *>)["state"])
        assertEquals("error update_failed", dart.call(channel, "downloadStart", spec.copy(build = 0).toJson().toString()))
    }

    @Test
    fun `a good download completes, and a second install of its key while the first awaits the installer is handed off`() {
        val dart = startApp()
        val app = RuntimeEnvironment.getApplication()
        val bytes = "an update".toByteArray()
        val sha = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }
        val spec = GrapheneUpdateSpec(app.packageName, "stable", 0, 1, "https://dl.example/v/1/a.apk", sha, bytes.size.toLong(), setOf("https://dl.example"))
        // Every byte is already fetched (a resumed download), so the worker only checks and keeps them.
        File(UpdateStore(app).getKeyDir(spec.computeDigest()), "update.partial").writeBytes(bytes)
        val key = dart.call(channel, "downloadStart", spec.toJson().toString())
        waitUntil { (dart.call(channel, "downloadStatus", key) as Map<*, *>)["state"] != "running" }
        assertEquals(mapOf("state" to "complete", "bytes" to bytes.size.toLong()), dart.call(channel, "downloadStatus", key))

        // The device: the download is this app's next build, signed by its signer, and the user lets it install apps.
        val signer = SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature("0a"))) }
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signingInfo = signer
        shadowOf(app.packageManager).setPackageArchiveInfo(UpdateStore(app).getApkFile(key as String).path, PackageInfo().apply {
            packageName = app.packageName
            longVersionCode = 1
            signingInfo = signer
            applicationInfo = ApplicationInfo().apply { metaData = Bundle().apply { putString("com.landevan.pro.UPDATE_DISTRIBUTION", "website") } }
        })
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        val install = mapOf("key" to key, "spec" to spec.toJson().toString())
        assertEquals("started", dart.call(channel, "install", install))
        Robolectric.buildActivity(GrapheneUpdateInstallActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        waitUntil { dart.call(channel, "installStatus") == "awaiting" }
        assertEquals("handedOff", dart.call(channel, "install", install))
    }

    /** The install permission and the install-in-progress flag are process-wide: no later test inherits them. */
    @After
    fun endInstall() {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setCanRequestPackageInstalls(false)
        GrapheneUpdateInstallActivity.installInProgress = false
    }

    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) Thread.sleep(10)
    }
}
