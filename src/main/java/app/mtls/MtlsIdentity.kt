/*
 * Holds a certificate, key and secret, and hides all three from toString.
 */
package app.mtls

class MtlsIdentity(
    val certPem: String,
    val keyPem: String,
    val secret: String,
) {
    override fun toString(): String = "MtlsIdentity(<redacted>)"
}
