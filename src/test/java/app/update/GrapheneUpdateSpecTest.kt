/*
 * Tests the update request model and its on-disk store. GrapheneUpdateSpec.validate takes the
 * installed version and the package name and throws IllegalArgumentException for any rule the spec
 * breaks, and a spec round-trips through JSON with an unchanged computeDigest. UpdateStore writes
 * a spec under a directory keyed by that digest, refuses to read one whose file no longer matches,
 * and keeps a policy string with a size limit. UriChecks is tested alongside for its https and
 * origin rules.
 */
package app.update

import android.content.Context
import java.io.File
import java.net.URI
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import web.UriChecks

@RunWith(RobolectricTestRunner::class)
class GrapheneUpdateSpecTest {
    private val pkg = "com.landevan.pro"

    /**
     * The defaults describe a valid update from installed version 10 to build 11, with a
     * 64-character lowercase hash, a size of 1000 bytes, and a download URL under the single
     * allowed origin.
     */
    private fun spec(
        installed: Long = 10, build: Long = 11, url: String = "https://dl.example/v/11/a.apk",
        sha: String = "a".repeat(64), size: Long = 1000, origins: Set<String> = setOf("https://dl.example"),
        packageName: String = pkg,
    ) = GrapheneUpdateSpec(packageName, "stable", installed, build, url, sha, size, origins)

    /**
     * True when validate throws IllegalArgumentException; any other exception still fails the
     * test.
     */
    private fun refused(s: GrapheneUpdateSpec, current: Long = 10): Boolean =
        try {
            s.validate(current, pkg); false
        } catch (e: IllegalArgumentException) {
            true
        }

    @Test
    fun `a well-formed newer build passes and round-trips through JSON`() {
        val s = spec()
        s.validate(10, pkg)
        val back = GrapheneUpdateSpec.parseUpdateRequest(JSONObject(s.toJson().toString()))
        assertEquals(s, back)
        // The parsed copy yields the same digest as the original.
        assertEquals(s.computeDigest(), back.computeDigest())
    }

    @Test
    fun `validation refuses wrong package, stale or old builds, bad hash, size and origins`() {
        assertTrue(refused(spec(packageName = "other.app")))
        // Installed version 9 differs from the current version 10 passed to validate, and build 10
        // is not newer than it.
        assertTrue(refused(spec(installed = 9)))
        assertTrue(refused(spec(build = 10)))
        // Uppercase hex is refused, so the hash must be lowercase.
        assertTrue(refused(spec(sha = "A".repeat(64))))
        assertTrue(refused(spec(size = 0)))
        // The size must be positive and at most 1073741824 bytes, which is 1 GiB; one byte more is
        // refused.
        assertTrue(refused(spec(size = 1073741825L)))
        assertFalse(refused(spec(size = 1073741824L)))
        assertTrue(refused(spec(origins = emptySet())))
        // An allowed origin that carries a path is refused, as is an empty origin set.
        assertTrue(refused(spec(origins = setOf("https://dl.example/path"))))
        assertTrue(refused(spec(url = "https://other.example/a.apk")))
        // A "/v/latest/" path segment is refused, while "/v/latest2/" passes, so the check matches
        // the whole segment.
        assertTrue(refused(spec(url = "https://dl.example/v/latest/a.apk")))
        assertFalse(refused(spec(url = "https://dl.example/v/latest2/a.apk")))
    }

    @Test
    fun `URI checks want https with a host and no user info or fragment`() {
        assertTrue(UriChecks.isAllowedUri(URI("https://dl.example/a")))
        assertFalse(UriChecks.isAllowedUri(URI("http://dl.example/a")))
        // Uppercase HTTPS fails, and an empty "#" fragment is enough for a URI to be refused.
        assertFalse(UriChecks.isAllowedUri(URI("HTTPS://dl.example/a")))
        assertFalse(UriChecks.isAllowedUri(URI("https://user@dl.example/a")))
        assertFalse(UriChecks.isAllowedUri(URI("https://dl.example/a#")))
        // Host case and an explicit default port do not change the origin.
        assertEquals(UriChecks.originOf(URI("https://DL.example/x")), UriChecks.originOf(URI("https://dl.example:443/")))
        // isOriginAllowed compares by origin, so an uppercase host with :443 matches the lowercase
        // allowed origin.
        assertTrue(spec(url = "https://DL.EXAMPLE:443/v/11/a.apk").isOriginAllowed("https://DL.EXAMPLE:443/v/11/a.apk"))
        // Port 8443 makes it a different origin.
        assertFalse(spec().isOriginAllowed("https://dl.example:8443/a.apk"))
    }

    @Test
    fun `a stored spec edited on disk no longer matches its key`() {
        val context = RuntimeEnvironment.getApplication()
        val store = UpdateStore(context)
        // The spec must match the app's real version and package, so both are taken from the store
        // and the context.
        val current = store.getVersionCode()
        val s = spec(installed = current, build = current + 1, packageName = context.packageName)
        store.writeSpec(s)
        val key = s.computeDigest()
        assertEquals(s, store.readSpec(key))
        // Rewrites spec.json on disk with size 999, so its content no longer matches the digest
        // that names its directory.
        File(store.getKeyDir(key), "spec.json").writeText(s.copy(size = 999).toJson().toString())
        try {
            store.readSpec(key); fail()
        } catch (_: IllegalArgumentException) {
        }
        try {
            // A key containing "../" is refused by getKeyDir.
            store.getKeyDir("../x"); fail()
        } catch (_: IllegalArgumentException) {
        }
    }

    @Test
    fun `the policy is kept and an oversized one is refused`() {
        val store = UpdateStore(RuntimeEnvironment.getApplication().applicationContext as Context)
        store.writePolicy("{\"auto\":true}")
        assertEquals("{\"auto\":true}", store.readPolicy())
        try {
            // A policy of 262145 characters is over the limit, so writePolicy throws.
            store.writePolicy("x".repeat(262145)); fail()
        } catch (_: IllegalArgumentException) {
        }
    }
}
