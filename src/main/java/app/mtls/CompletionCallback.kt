package app.mtls

/** The mTLS identity a socket factory is asked for. */
class CompletionCallback(val payload: MtlsIdentity)
