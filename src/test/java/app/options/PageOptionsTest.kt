/*
 * Checks PageOptions.isAllowed against a set of allowed origins: host case and the default https
 * port make no difference, other hosts and URLs with user info are refused, and an allowed http
 * origin loads only once testHttp is set.
 */
package app.options

import android.net.Uri
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PageOptionsTest {
    @Test
    fun `a page loads only its own origins, and plain http only for tests`() {
        val options = PageOptions().apply { origins = setOf("https://app.example", "http://local.test:8080") }
        assertTrue(options.isAllowed(Uri.parse("https://APP.example:443/path?q=1")))
        assertFalse(options.isAllowed(Uri.parse("https://other.example/")))
        // The host matches, but the user info in the URL is enough to refuse it.
        assertFalse(options.isAllowed(Uri.parse("https://user@app.example/")))
        assertFalse(options.isAllowed(Uri.parse("http://local.test:8080/")))
        // Turning on testHttp admits the listed http origin, which stays refused while the flag is
        // off.
        options.testHttp = true
        assertTrue(options.isAllowed(Uri.parse("http://local.test:8080/")))
    }
}
