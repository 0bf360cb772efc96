/*
 * Checks UrlOrigins.normalizeOrigin: it lowercases the scheme and host, drops the path, the query
 * and the default port, keeps a non-default port and a bracketed IPv6 host, and returns null for
 * other schemes, wildcard hosts, user info and null input.
 */
package app.support

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UrlOriginsTest {

    @Test
    fun `mini-app origins keep scheme, host and a non-default port`() {
        // Port 443 is dropped because it is the https default, while 8080 and 8443 are kept.
        assertEquals("https://example.com", UrlOrigins.normalizeOrigin("HTTPS://Example.COM:443/app?x=1"))
        assertEquals("http://example.com:8080", UrlOrigins.normalizeOrigin("http://example.com:8080/"))
        assertEquals("https://[::1]:8443", UrlOrigins.normalizeOrigin("https://[::1]:8443/"))
    }

    @Test
    fun `origins refuse other schemes, wildcards and user info`() {
        assertNull(UrlOrigins.normalizeOrigin("ftp://example.com"))
        assertNull(UrlOrigins.normalizeOrigin("https://*.example.com"))
        assertNull(UrlOrigins.normalizeOrigin("https://user@example.com"))
        assertNull(UrlOrigins.normalizeOrigin(null))
    }
}
